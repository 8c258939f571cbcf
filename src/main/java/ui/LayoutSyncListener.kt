package ui

import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout

/**
 * Phone layout of the boot screen, once the root has its size: the logo takes at most 60% of the
 * root's width (and a third of its height), and the centre column is kept clear of the skip hint
 * at the bottom. Runs once, then removes itself.
 */
class LayoutSyncListener(
    private val root: View,
    private val skipHint: View,
    private val logoContainer: View,
    private val centerContent: LinearLayout,
    private val logoImage: ImageView
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val width = root.width
        val height = root.height
        if (width <= 0 || height <= 0) return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        logoImage.adjustViewBounds = true
        logoImage.maxWidth = (width * 0.6f).toInt()
        logoImage.maxHeight = height / 3
        logoContainer.requestLayout()
        val bottom = maxOf(centerContent.paddingBottom, skipHint.height)
        centerContent.setPadding(centerContent.paddingLeft, centerContent.paddingTop, centerContent.paddingRight, bottom)
    }
}
