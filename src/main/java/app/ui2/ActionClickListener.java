/*
 * A single click listener that serves two screens, picked by the type its constructor sets. The
 * fields are untyped so both constructors can share them, and onClick casts them back for each
 * type. Type 0 moves the standings screen to the next group, scrolls the list to the top, redraws
 * standings for the stored game and refocuses the given text view. Type 1 replaces the profile
 * form with a delete confirmation for the stored profile, made of two labels and two buttons,
 * unless back navigation is blocked.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import app.fixtures.Game;
import app.fixtures.StandingRow;
import app.profiles.GateProfileAction;
import app.profiles.Profile;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.R;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the onClick branch: the MainActivity constructor sets 0 and the ProfileGateActivity
     * constructor sets 1.
     */
    public final int type;

    public final Activity activity;

    /**
     * Type 0: the list of groups, each a list of StandingRow. Type 1: the list passed on to both
     * GateProfileAction instances.
     */
    public final List list;

    /**
     * Type 0: the group currently shown, looked up by indexOf in list. Type 1: the form layout
     * that is rebuilt.
     */
    public final Object container;

    public final Object item;

    /**
     * Type 0: the text view that regains focus after the redraw. Type 1: the actions row that
     * holds the buttons.
     */
    public final View targetView;

    public ActionClickListener(MainActivity mainActivity, List list, List currentGroup, Game game, TextView textView) {
        this.type = 0;
        this.activity = mainActivity;
        this.list = list;
        this.container = currentGroup;
        this.item = game;
        this.targetView = textView;
    }

    public ActionClickListener(ProfileGateActivity profileGateActivity, LinearLayout form, Profile profile, LinearLayout actions, List list) {
        this.type = 1;
        this.activity = profileGateActivity;
        this.container = form;
        this.item = profile;
        this.targetView = actions;
        this.list = list;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        List list = this.list;
        Object item = this.item;
        Object container = this.container;
        Activity activity = this.activity;
        switch (this.type) {
            case 0:
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = (MainActivity) activity;
                // Example for the index step: with 3 groups and the current group at index 2, (2 +
                // 1) % 3 = 0 picks the first group. If container is not in list, indexOf gives -1
                // and index 0 is chosen. first throws on an empty group.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Advance to the next group, wrapping around at the end.
                mainActivity.currentCategory = ((StandingRow) kotlin.collections.CollectionsKt.first((List) list.get((list.indexOf((List) container) + 1) % list.size()))).group;
                ((ScrollView) mainActivity.findViewById(R.id.list)).scrollTo(0, 0);
                // currentCategory is set before showStandings, so the redraw uses the new group.
                mainActivity.showStandings((Game) item);
                ((TextView) this.targetView).requestFocus();
                return;
            default:
                int defaultFlag = ProfileGateActivity.defaultFlag;
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                LinearLayout form = (LinearLayout) container;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(form, "$form");
                LinearLayout actions = (LinearLayout) this.targetView;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actions, "$actions");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$list");
                // While backBlocked is set, the click does nothing.
                if (!profileGateActivity.backBlocked) {
                    form.removeAllViews();
                    Profile profile = (Profile) item;
                    form.addView(ProfileGateActivity.createLabel(profileGateActivity, "Excluir " + profile.profileName + '?', 26.0f));
                    form.addView(ProfileGateActivity.createLabel(profileGateActivity, "Os favoritos e o histórico deste perfil serão removidos da conta.", 16.0f));
                    // actions is cleared and then re-added below the labels, so buttons from the
                    // previous layout do not stay.
                    actions.removeAllViews();
                    form.addView(actions);
                    // Cancelar gets GateProfileAction mode 0 and Excluir gets mode 1. Cancelar
                    // takes the initial focus, so an immediate select picks it.
                    ProfileGateActivity.createButton(profileGateActivity, actions, "Cancelar", false, new GateProfileAction(profileGateActivity, profile, list, 0)).requestFocus();
                    ProfileGateActivity.createButton(profileGateActivity, actions, "Excluir", true, new GateProfileAction(profileGateActivity, profile, list, 1));
                    return;
                }
                return;
        }
    }
}
