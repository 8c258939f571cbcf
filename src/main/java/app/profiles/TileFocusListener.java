/*
 * Sets a profile tile's foreground ring as focus changes. A focused tile always gets a ring built
 * with one set of arguments. An unfocused tile keeps a ring built with different arguments in mode
 * 0 and loses its foreground in any other mode.
 */
package app.profiles;

import android.view.View;
import android.widget.FrameLayout;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class TileFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final FrameLayout tile;
    public final ProfileGateActivity activity;

    public TileFocusListener(FrameLayout frameLayout, ProfileGateActivity profileGateActivity, int i) {
        this.tile = frameLayout;
        this.activity = profileGateActivity;
        this.mode = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean focused) {
        FrameLayout frameLayout = this.tile;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(frameLayout, "$tile");
        ProfileGateActivity profileGateActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
        // Setting null removes any earlier ring, so in modes other than 0 an unfocused tile shows
        // no outline.
        frameLayout.setForeground(focused ? profileGateActivity.createFocusRing(-1, 2) : this.mode == 0 ? profileGateActivity.createFocusRing(-10004382, 1) : null);
    }
}
