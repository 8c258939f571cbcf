package theme

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.widget.TextView

/** Backgrounds of tabs and buttons in the current theme's colours. */
object ThemeUtils {
    /** A rounded background of [color]; focused or selected, the theme's accent. */
    @JvmStatic
    fun background(context: Context, t: Palette, color: Int): Drawable {
        val radius = 8 * context.resources.displayMetrics.density
        fun shape(fill: Int) = GradientDrawable().apply { cornerRadius = radius; setColor(fill) }
        return StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_focused), shape(t.accent))
            addState(intArrayOf(android.R.attr.state_selected), shape(t.accent))
            addState(intArrayOf(), shape(color))
        }
    }

    @JvmStatic
    fun applyTheme(view: TextView, t: Palette) {
        view.background = background(view.context, t, t.card)
    }
}
