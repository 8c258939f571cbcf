/*
 * Covers the whole view with an opaque dark fill and cuts transparent rounded rectangles into it
 * wherever the `holes` list says. `setTargets` measures each target view's screen position
 * relative to this overlay and passes the first rectangle and the camera name to a hosting
 * `RealityActivity`. It then hands all rectangles to `setHoles`, which replaces the list and
 * invalidates so `onDraw` repaints the mask with the new cutouts.
 */
package tv.eagle.ott.reality

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class RealityMaskOverlay(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * The radius is 10 dp in pixels, so a density of 2.0 gives 20 px corners on every hole.
     */
    private val cornerRadius = 10f * resources.displayMetrics.density

    /**
     * This list is public and mutable; `onDraw` reads it on every pass, so edits made directly
     * skip the `invalidate` that `setHoles` performs.
     */
    val holes = ArrayList<RectF>()
    private val maskPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF0B0E14.toInt() }
    /**
     * CLEAR sets the destination pixels to fully transparent, so each round rect erases the mask
     * rather than painting over it.
     */
    private val clearPaint  = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        isClickable = false
        isFocusable = false
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing into a separate layer means CLEAR erases only the mask drawn in this pass;
        // `restoreToCount` then composites the punched mask back in one step.
        val saved = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        for (hole in holes) {
            canvas.drawRoundRect(hole, cornerRadius, cornerRadius, clearPaint)
        }
        canvas.restoreToCount(saved)
    }

    fun setHoles(rects: List<RectF>) {
        holes.clear()
        holes.addAll(rects)
        invalidate()
    }

    /**
     * Cuts one hole over each target view, in this overlay's coordinates; the first target is the
     * hero card whose bounds the activity's live player follows.
     */
    fun setTargets(targets: List<View>, selected: app.config.RealityCamera) {
        val origin = IntArray(2)
        getLocationOnScreen(origin)
        val rects = targets.map { view ->
            val at = IntArray(2)
            view.getLocationOnScreen(at)
            // Screen coordinates are shifted into overlay space; a view at screen (300, 200) under
            // an overlay at (0, 60) yields left 300, top 140.
            val left = (at[0] - origin[0]).toFloat()
            val top = (at[1] - origin[1]).toFloat()
            RectF(left, top, left + view.width, top + view.height)
        }
        (context as? RealityActivity)?.let { it.heroBounds = rects.firstOrNull(); it.mainTitle.text = selected.name }
        setHoles(rects)
    }
}
