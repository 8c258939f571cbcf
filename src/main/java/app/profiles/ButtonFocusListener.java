package app.profiles;

import android.view.View;
import android.widget.Button;

import tv.eagle.ott.profiles.ProfileGateActivity;

/**
 * Repaints a button's rounded border when focus changes, using a fill chosen once by whether the
 * button stands for the selected choice.
 */
public final class ButtonFocusListener implements View.OnFocusChangeListener {
    public final Button button;
    public final boolean selected;
    public final ProfileGateActivity activity;

    public ButtonFocusListener(Button button, ProfileGateActivity profileGateActivity, boolean z) {
        this.button = button;
        this.selected = z;
        this.activity = profileGateActivity;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean focused) {
        Button button = this.button;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(button, "$this_apply");
        ProfileGateActivity profileGateActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
        // The selected flag is fixed at construction, so between calls only the focus-dependent
        // argument changes.
        int i = this.selected ? -5688750 : -13030090;
        // Focus is read from button.hasFocus() rather than from the callback's flag, so the result
        // follows the stored button even if the listener is attached to another view.
        button.setBackground(ProfileGateActivity.createRoundedBorder(profileGateActivity, i, button.hasFocus() ? -1 : 0));
    }
}
