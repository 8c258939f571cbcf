/*
 * Sets the height so the content area keeps a 2:3 width-to-height ratio, limited by the parent's
 * height spec.
 */
package tv.eagle.ott.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Poster art at 2:3: height follows the measured content width.
 */
class PosterImageView(
    context: Context,
    attrs: AttributeSet?,
) : AppCompatImageView(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val w = (measuredWidth - paddingLeft - paddingRight).coerceAtLeast(0)
        // Example: a content width of 200 with 8 px top and bottom padding gives a height of 316.
        val h = (w * 3 / 2) + paddingTop + paddingBottom
        setMeasuredDimension(
            measuredWidth,
            resolveSize(h, heightMeasureSpec),
        )
    }
}
