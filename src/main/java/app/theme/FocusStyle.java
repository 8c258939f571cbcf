/*
 * Lists the focus highlight variants that ThemeStyler uses to pick focus drawables and scale
 * animations.
 */
package app.theme;

public enum FocusStyle {
    GLOW, BORDER, SCALE, BORDER_SCALE, GLOW_SCALE, LEFT_INDICATOR;

    public static final ThemeStyler styler = new ThemeStyler();
}
