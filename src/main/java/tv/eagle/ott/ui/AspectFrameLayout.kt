package tv.eagle.ott.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Fixed 16:9 host. Width comes from the layout; height is derived from it
 * so the `FrameLayout` never collapses to `wrap_content`.
 */
class AspectFrameLayout(
    ctx: Context,
    attrs: AttributeSet?,
) : FrameLayout(ctx, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division truncates: width 1920 gives 1080, width 1000 gives 562. The parent's
        // height spec is ignored.
        val h = w * 9 / 16
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY))
    }
}
