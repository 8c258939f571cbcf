package app.context

import android.app.Activity
import app.theme.ThemeManager

/**
 * A theme listener bound to a screen. Kind 5: the screen is recreated when a theme other than the
 * one it was drawn with arrives (ThemeManager.addListener also posts the current theme at once,
 * which must not recreate it), unless it is already finishing.
 */
class AppContextHolder(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    private val drawnWith: Any? = ThemeManager.currentConfig

    override fun invoke(theme: Any?) {
        when (kind) {
            5 -> {
                val activity = target as Activity
                if (theme != drawnWith && !activity.isFinishing) activity.recreate()
            }
        }
    }
}
