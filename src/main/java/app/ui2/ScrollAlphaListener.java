/*
 * Fades one view in as another scrolls: on each scroll change, while target is visible, its alpha
 * becomes 0.4 + 0.6 × clamp(scrollY / dp(160), 0, 1).
 */
package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

import tv.eagle.ott.VodActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollAlphaListener implements ViewTreeObserver.OnScrollChangedListener {
    public final View target;
    public final View anchor;
    public final VodActivity activity;

    public ScrollAlphaListener(View underFocus, View scroll, VodActivity activity) {
        this.target = underFocus;
        this.anchor = scroll;
        this.activity = activity;
    }

    @Override
    public final void onScrollChanged() {
        VodActivity activity = this.activity;
        int i = VodActivity.zero;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        if (this.target.getVisibility() == 0) {
            // A scroll of 80dp gives a ratio of 0.5 and so an alpha of 0.7; from 160dp on, the
            // alpha stays at 1.0.
            this.target.setAlpha((kotlin.ranges.RangesKt.coerceIn(((float) this.anchor.getScrollY()) / activity.dp(160), 0.0f, 1.0f) * 0.6f) + 0.4f);
        }
    }
}
