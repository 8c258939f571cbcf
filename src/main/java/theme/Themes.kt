package theme

import app.theme.ThemeManager

/** The current theme; listeners get each new RuntimeTheme on the main thread. */
object Themes {
    @JvmStatic
    val current: Palette
        get() = Palette(ThemeManager.currentConfig)

    @JvmStatic
    fun addListener(listener: (Any?) -> Any?) {
        ThemeManager.addListener(listener)
    }

    @JvmStatic
    fun removeListener(listener: (Any?) -> Any?) {
        ThemeManager.removeListener(listener)
    }
}
