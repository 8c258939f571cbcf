/*
 * Swaps a button's background as it gains or loses focus, in one of two styles fixed by the mode
 * given at construction. Both styles call static helpers on the gate activity and pass them the
 * stored button and activity, which are checked for null on every focus change.
 */
package app.profiles;

import android.view.View;
import android.widget.Button;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ActionFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final Button button;
    public final ProfileGateActivity activity;

    public ActionFocusListener(Button button, ProfileGateActivity profileGateActivity, int i) {
        this.mode = i;
        this.button = button;
        this.activity = profileGateActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean focused) {
        Button button = this.button;
        ProfileGateActivity profileGateActivity = this.activity;
        // Mode 0 rebuilds a rounded border whose last argument depends on focus. Every other mode
        // value falls through to the activity's action-button styling, which receives the focus
        // flag unchanged.
        switch (this.mode) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(button, "$this_apply");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                button.setBackground(ProfileGateActivity.createRoundedBorder(profileGateActivity, 0, focused ? -1 : 0));
                return;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(button, "$this_apply");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                ProfileGateActivity.styleActionButton(button, profileGateActivity, focused);
                return;
        }
    }
}
