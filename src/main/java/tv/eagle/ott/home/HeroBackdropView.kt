/*
 * Draws the image shifted from its centred cover crop toward a focus point. setFocusPoint stores
 * the percentages and redraws, and onDraw translates the canvas before the normal draw and then
 * restores it.
 */
package tv.eagle.ott.home

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.ImageView

/**
 * ImageView que desloca o cover-crop conforme o ponto de foco
 * (focusX/focusY em %, 0=esq/topo, 100=dir/baixo). Com 50/50 desenha normalmente.
 */
class HeroBackdropView(
    context: Context, attrs: AttributeSet
) : ImageView(context, attrs) {
    var focusX: Int = 50
    var focusY: Int = 50

    fun setFocusPoint(x: Int, y: Int) {
        focusX = x
        focusY = y
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val dw = drawable?.intrinsicWidth ?: 0
        val dh = drawable?.intrinsicHeight ?: 0
        if (dw <= 0 || dh <= 0 || (focusX == 50 && focusY == 50)) { super.onDraw(canvas); return }
        val vw = width.toFloat(); val vh = height.toFloat()
        val scale = kotlin.math.max(vw / dw, vh / dh)
        val sw = dw * scale; val sh = dh * scale
        // The offset is the overflow times the distance from 50%. For example, a 1000×500 view
        // with a 1000×1000 image gives scale 1, and focusY 100 yields ty = -500×50/100 = -250,
        // which shows the bottom of the image.
        val tx = (vw - sw) * (focusX - 50) / 100f
        val ty = (vh - sh) * (focusY - 50) / 100f
        val save = canvas.save()
        canvas.translate(tx, ty)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }
}
