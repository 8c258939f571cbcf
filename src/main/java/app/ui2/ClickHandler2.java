/*
 * Handles clicks for three screens, chosen by mode: a football filter chip in MainActivity, a
 * four-digit PIN field, and a profile avatar tile in ProfileGateActivity. The four Object slots
 * hold each branch's captured values. onClick casts them back to their types and null-checks each
 * one, so a wrong or null slot fails when the view is clicked, not when the handler is built.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 is the filter chip, 1 is PIN submit, and any other value is
     * avatar selection.
     */
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public ClickHandler2(Object obj, Object obj2, Object obj3, Object obj4, int i9) {
        this.mode = i9;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                int i9 = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = (MainActivity) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                String str = (String) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "$key");
                LinearLayout linearLayout = (LinearLayout) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(linearLayout, "$this_apply");
                // The filter key is stored before the refresh calls below, so updateFootballList
                // and updateFootballBackground read the new value.
                mainActivity.currentFilter = str;
                LinearLayout linearLayout2 = (LinearLayout) this.third;
                int childCount = linearLayout2.getChildCount();
                // Only the clicked chip ends up selected. With chips A, B and C and B clicked, A
                // and C get false and B gets true, which also clears any earlier selection.
                for (int i10 = 0; i10 < childCount; i10++) {
                    linearLayout2.getChildAt(i10).setSelected(linearLayout2.getChildAt(i10) == linearLayout);
                }
                mainActivity.updateFootballList();
                mainActivity.updateFootballBackground();
                return;
            case 1:
                EditText editText = (EditText) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editText, "$field");
                TextView textView = (TextView) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(textView, "$err");
                kotlin.jvm.internal.Ref.BooleanRef flag = (kotlin.jvm.internal.Ref.BooleanRef) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flag, "$submitted");
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function1, "$onOk");
                String obj = editText.getText().toString();
                // Only the length is checked here. Empty input or three characters show the error
                // and return without calling checkPin.
                if (obj.length() != 4) {
                    // The message reads "Enter the 4 digits."; visibility 0 is View.VISIBLE.
                    textView.setText("Digite os 4 dígitos.");
                    textView.setVisibility(0);
                    return;
                } else {
                    PinOverlay.checkPin(flag, function1, obj);
                    return;
                }
            default:
                int i11 = ProfileGateActivity.defaultFlag;
                kotlin.jvm.internal.Ref.ObjectRef pair = (kotlin.jvm.internal.Ref.ObjectRef) this.first;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pair, "$selected");
                String str2 = (String) this.second;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "$id");
                List list = (List) this.third;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$tiles");
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) this.fourth;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                // The chosen id goes into the shared ref before the redraw so
                // updateAvatarSelection sees it. The tile list must be an ArrayList or the cast
                // below throws.
                pair.element = str2;
                ProfileGateActivity.updateAvatarSelection((ArrayList) list, pair, profileGateActivity);
                return;
        }
    }
}
