/*
 * Applies a Palette to views. Cards, focus backgrounds and outlines are delegated to ThemeStyler
 * with the palette's RuntimeTheme. Plain text colours come from the palette getters. The two
 * button helpers also make their view focusable so D-pad navigation can reach it. focusRing builds
 * its own GradientDrawable from the theme's dp sizes converted to pixels with the view's display
 * density.
 */
package theme

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.theme.ThemeStyler

/** Theme styling of dialog cards, texts, buttons and the poster focus ring. */
object Styles {
    @JvmStatic
    fun card(view: View, palette: Palette) {
        ThemeStyler.applyCardStyle(view, palette.theme)
    }

    @JvmStatic
    fun titleText(view: TextView, palette: Palette) {
        view.setTextColor(palette.text)
    }

    @JvmStatic
    fun secondaryText(view: TextView?, palette: Palette) {
        // A null view is skipped silently, so callers can pass an optional label.
        view?.setTextColor(palette.secondaryText)
    }

    @JvmStatic
    fun primaryButton(view: TextView, palette: Palette) {
        view.setTextColor(palette.onAccent)
        ThemeStyler.applyFocusBackground(view, palette.theme)
        // Set after the background so the focused state of the drawable from applyFocusBackground
        // can be reached with a remote.
        view.isFocusable = true
    }

    @JvmStatic
    fun outlineButton(view: TextView, palette: Palette) {
        ThemeStyler.applyOutlineStyle(view, palette.theme)
        view.isFocusable = true
    }

    /** A transparent rectangle with an accent border, drawn over the focused poster. */
    @JvmStatic
    fun focusRing(view: View, palette: Palette) {
        val density = view.resources.displayMetrics.density
        val ring = GradientDrawable()
        // Colour 0 is fully transparent, so only the stroke shows over the poster.
        ring.setColor(0)
        // Converts the dp width to pixels and truncates it, with a minimum of 2 px. For example,
        // 1.5 dp at density 1.0 gives 1, which is raised to 2; 3 dp at density 2.0 gives 6.
        ring.setStroke((palette.theme.focusBorderWidthDp * density).toInt().coerceAtLeast(2), palette.accent)
        // The corner radius is scaled the same way, so the ring follows the card's rounded corners
        // at any density.
        ring.cornerRadius = palette.theme.cardRadiusDp * density
        // Replaces whatever background the view had; a later call builds a fresh drawable.
        view.background = ring
    }
}
