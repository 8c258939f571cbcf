/*
 * Builds a tile's focus frame: a rounded outline with no fill whose colour follows the view's
 * state. Its sizes are given in dp and converted by the screen density.
 */
package style

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable

/** Colours of a tile's focus frame. */
class TileStyle(val focusColor: Int, val idleColor: Int, val strokeDp: Float)

object DefaultTileStyle {
    @JvmField
    val style = TileStyle(0xFFFFFFFF.toInt(), Color.TRANSPARENT, 3f)
}

object TileDrawables {
    /** A rounded frame that shows while the view is focused (and, with [selected], selected). */
    @JvmStatic
    fun focusFrame(context: Context, style: TileStyle, radiusDp: Float, selected: Boolean): Drawable {
        val density = context.resources.displayMetrics.density
        fun frame(color: Int) = GradientDrawable().apply {
            cornerRadius = radiusDp * density
            // The stroke width is truncated to whole pixels: 3 dp at density 1.5 gives 4 px.
            setStroke((style.strokeDp * density).toInt(), color)
            setColor(Color.TRANSPARENT)
        }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), frame(style.focusColor))
            if (selected) addState(intArrayOf(android.R.attr.state_selected), frame(style.focusColor))
            // States are matched in order, so this empty set comes last and serves every view that
            // is not focused and, when selected applies, not selected.
            addState(intArrayOf(), frame(style.idleColor))
        }
    }
}
