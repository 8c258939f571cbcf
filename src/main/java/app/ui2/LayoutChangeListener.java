/*
 * Re-positions the VodActivity focus overlay through positionFocusOverlay whenever the observed
 * view's layout changes.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.VodActivity;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {

    public final VodActivity this$0;

    public LayoutChangeListener(VodActivity vodActivity) {
        this.this$0 = vodActivity;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        int i9 = VodActivity.zero;
        VodActivity vodActivity = this.this$0;
        Intrinsics.checkNotNullParameter(vodActivity, "this$0");
        // All old and new bounds passed in are ignored; the activity's method takes no arguments
        // and works from its own state.
        vodActivity.positionFocusOverlay();
    }
}
