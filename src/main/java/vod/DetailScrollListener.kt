package vod

import android.view.View
import android.view.ViewTreeObserver
import tv.eagle.ott.VodActivity

/** Darkens the detail header as the page scrolls: alpha 0.4 at the top up to 1.0 at 160 dp. */
class DetailScrollListener(val header: View, val scroller: View, val activity: VodActivity) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val range = activity.dp(160).coerceAtLeast(1)
        header.alpha = 0.4f + 0.6f * (scroller.scrollY.toFloat() / range).coerceIn(0f, 1f)
    }
}
