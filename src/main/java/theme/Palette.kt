package theme

import app.theme.RuntimeTheme

/** The colours of the current theme under the names the screens use. */
class Palette(val theme: RuntimeTheme) {
    val background: Int get() = theme.bg
    val card: Int get() = theme.card
    val line: Int get() = theme.line
    val text: Int get() = theme.text
    val secondaryText: Int get() = theme.muted
    val accent: Int get() = theme.accent
    val onAccent: Int get() = theme.onAccent
}
