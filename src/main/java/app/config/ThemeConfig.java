/*
 * Holds one immutable visual theme: ten color or text strings, a focus style name, five numeric
 * focus and layout values, two flags and a glow color, plus a built-in DEFAULT instance. Every
 * field is public final and is assigned once by the constructor. equals and toString walk every
 * field in declaration order, and hashCode feeds all of them in that same order, so two themes
 * built from the same values compare equal.
 */
package app.config;

import G.k_2;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeConfig {

    /**
     * The default theme has an empty logo, colors in #RRGGBB form, focusStyle "border_scale",
     * focusScale 1.10, border width 4.0, glow alpha 0.65, radius 8.0, overlay alpha 0.90, both
     * flags off and an empty focusGlowColor. The argument order must match the constructor's
     * parameter list exactly, because most neighboring parameters share a type and a swap would
     * still compile.
     */
    public static final ThemeConfig DEFAULT = new ThemeConfig(
            "Orbit Play",
            "",
            "#0A0A0B",
            "#0F0F11",
            "#17171A",
            "#26262B",
            "#FFFFFF",
            "#B8BCC4",
            "#E41929",
            "#C91923",
            "border_scale",
            1.10d,
            4.0d,
            0.65d,
            8.0d,
            0.90d,
            false,
            false,
            ""
    );

    /**
     * Colors are kept as raw strings, and nothing in this class parses or validates them, so a
     * malformed value is passed along unchanged to whatever reads it.
     */
    public final String name;
    public final String logo;
    public final String bg;
    public final String bg2;
    public final String card;
    public final String line;
    public final String text;
    public final String muted;
    public final String accent;
    public final String accent2;
    public final String focusStyle;
    /**
     * The numeric values are stored exactly as given with no range enforced, so alpha values
     * outside 0 to 1 or a negative radius are accepted.
     */
    public final double focusScale;
    public final double focusBorderWidth;
    public final double focusGlowAlpha;
    public final double cardRadius;
    public final double backgroundOverlayAlpha;
    public final boolean focusGradient;
    public final boolean glassmorphism;
    public final String focusGlowColor;

    public ThemeConfig(
            String name,
            String logo,
            String bg,
            String bg2,
            String card,
            String line,
            String text,
            String muted,
            String accent,
            String accent2,
            String focusStyle,
            double focusScale,
            double focusBorderWidth,
            double focusGlowAlpha,
            double cardRadius,
            double backgroundOverlayAlpha,
            boolean focusGradient,
            boolean glassmorphism,
            String focusGlowColor
    ) {
        super();
        // Only focusStyle and focusGlowColor are checked, and checkNotNullParameter throws before
        // any field is assigned. The other strings are stored unchecked, but hashCode calls
        // name.hashCode() directly, so name must be non-null by the time an instance is hashed.
        Intrinsics.checkNotNullParameter(focusStyle, "focusStyle");
        Intrinsics.checkNotNullParameter(focusGlowColor, "focusGlowColor");
        this.name = name;
        this.logo = logo;
        this.bg = bg;
        this.bg2 = bg2;
        this.card = card;
        this.line = line;
        this.text = text;
        this.muted = muted;
        this.accent = accent;
        this.accent2 = accent2;
        this.focusStyle = focusStyle;
        this.focusScale = focusScale;
        this.focusBorderWidth = focusBorderWidth;
        this.focusGlowAlpha = focusGlowAlpha;
        this.cardRadius = cardRadius;
        this.backgroundOverlayAlpha = backgroundOverlayAlpha;
        this.focusGradient = focusGradient;
        this.glassmorphism = glassmorphism;
        this.focusGlowColor = focusGlowColor;
    }

    @Override
    public final boolean equals(Object other) {
        // The identity check skips the field-by-field walk when an instance is compared with
        // itself.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof ThemeConfig)) {
            return false;
        }
        final ThemeConfig that = (ThemeConfig) other;
        final String name = that.name;
        // Intrinsics.areEqual is null-safe: two nulls count as equal, and otherwise it defers to
        // String.equals.
        if (!Intrinsics.areEqual(this.name, name)) {
            return false;
        }
        if (!Intrinsics.areEqual(logo, that.logo)) {
            return false;
        }
        if (!Intrinsics.areEqual(bg, that.bg)) {
            return false;
        }
        if (!Intrinsics.areEqual(bg2, that.bg2)) {
            return false;
        }
        if (!Intrinsics.areEqual(card, that.card)) {
            return false;
        }
        if (!Intrinsics.areEqual(line, that.line)) {
            return false;
        }
        if (!Intrinsics.areEqual(text, that.text)) {
            return false;
        }
        if (!Intrinsics.areEqual(muted, that.muted)) {
            return false;
        }
        if (!Intrinsics.areEqual(accent, that.accent)) {
            return false;
        }
        if (!Intrinsics.areEqual(accent2, that.accent2)) {
            return false;
        }
        if (!Intrinsics.areEqual(focusStyle, that.focusStyle)) {
            return false;
        }
        // Double.compare is used rather than ==, so NaN matches NaN and 0.0 differs from -0.0.
        // This keeps equals consistent with the Double.hashCode values used in hashCode.
        if (Double.compare(focusScale, that.focusScale) != 0) {
            return false;
        }
        if (Double.compare(focusBorderWidth, that.focusBorderWidth) != 0) {
            return false;
        }
        if (Double.compare(focusGlowAlpha, that.focusGlowAlpha) != 0) {
            return false;
        }
        if (Double.compare(cardRadius, that.cardRadius) != 0) {
            return false;
        }
        if (Double.compare(backgroundOverlayAlpha, that.backgroundOverlayAlpha) != 0) {
            return false;
        }
        if (focusGradient != that.focusGradient) {
            return false;
        }
        if (glassmorphism != that.glassmorphism) {
            return false;
        }
        if (!Intrinsics.areEqual(focusGlowColor, that.focusGlowColor)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The five doubles are hashed up front with Double.hashCode, which mixes both halves of
        // the bit pattern and agrees with the Double.compare checks in equals.
        final int scaleHash = Double.hashCode(focusScale);
        final int borderWidthHash = Double.hashCode(focusBorderWidth);
        final int glowAlphaHash = Double.hashCode(focusGlowAlpha);
        final int radiusHash = Double.hashCode(cardRadius);
        final int overlayAlphaHash = Double.hashCode(backgroundOverlayAlpha);
        // The strings up to focusStyle go through k_2.f with factor 31. The doubles and booleans
        // are then added with a multiply-by-31 step each, and the booleans contribute 1231 or 1237
        // as Boolean.hashCode does. focusGlowColor's hash is added last without a further
        // multiply, and any int overflow simply wraps.
        return (((((((k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(k_2.f(name.hashCode() * 31, 31, logo), 31, bg), 31, bg2), 31, card), 31, line), 31, text), 31, muted), 31, accent), 31, accent2), 31, focusStyle)
                + scaleHash) * 31
                + borderWidthHash) * 31
                + glowAlphaHash) * 31
                + radiusHash) * 31
                + overlayAlphaHash) * 31
                + (focusGradient ? 1231 : 1237)) * 31
                + (glassmorphism ? 1231 : 1237)) * 31
                + focusGlowColor.hashCode();
    }

    @Override
    public final String toString() {
        // Builds the ThemeConfig(name=..., ...) form listing every field. Doubles print through
        // StringBuilder.append(double), so DEFAULT shows focusScale=1.1 and cardRadius=8.0, and a
        // null string prints as null.
        StringBuilder sb = new StringBuilder("ThemeConfig(name=");
        sb.append(name);
        sb.append(", logo=");
        sb.append(logo);
        sb.append(", bg=");
        sb.append(bg);
        sb.append(", bg2=");
        sb.append(bg2);
        sb.append(", card=");
        sb.append(card);
        sb.append(", line=");
        sb.append(line);
        sb.append(", text=");
        sb.append(text);
        sb.append(", muted=");
        sb.append(muted);
        sb.append(", accent=");
        sb.append(accent);
        sb.append(", accent2=");
        sb.append(accent2);
        sb.append(", focusStyle=");
        sb.append(focusStyle);
        sb.append(", focusScale=");
        sb.append(focusScale);
        sb.append(", focusBorderWidth=");
        sb.append(focusBorderWidth);
        sb.append(", focusGlowAlpha=");
        sb.append(focusGlowAlpha);
        sb.append(", cardRadius=");
        sb.append(cardRadius);
        sb.append(", backgroundOverlayAlpha=");
        sb.append(backgroundOverlayAlpha);
        sb.append(", focusGradient=");
        sb.append(focusGradient);
        sb.append(", glassmorphism=");
        sb.append(glassmorphism);
        sb.append(", focusGlowColor=");
        sb.append(focusGlowColor);
        sb.append(')');
        return sb.toString();
    }
}
