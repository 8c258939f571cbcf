/*
 * Holds one immutable set of resolved theme values: colors as ints, the logo string, the focus
 * style with its scale, border, glow, radius and overlay numbers, two flags and a config version.
 * The constructor rejects a null logo or focus style, copies every argument into a final field and
 * then precomputes summary from all values except configVersion. equals, hashCode and toString
 * cover every field except summary, so two themes that differ only in configVersion compare
 * unequal yet share one summary. DEFAULT is built once, when the class is first initialized, by
 * passing ThemeConfig.DEFAULT and 0 to ThemeConfigMapper.toThemeConfig.
 */
package app.theme;

import app.config.ThemeConfig;
import app.drawable.DrawableUtils;
import kotlin.text.Regex;
import app.util.ToStringHelper;

public final class RuntimeTheme {

    /** Default theme built from the default config */
    public static final RuntimeTheme DEFAULT;

    static {
        Regex fieldKey = ThemeConfigMapper.HEX_COLOR_PATTERN;
        // This runs during static initialization, so an exception thrown by the mapper here leaves
        // RuntimeTheme itself unusable for the rest of the process.
        DEFAULT = ThemeConfigMapper.toThemeConfig(ThemeConfig.DEFAULT, 0);
    }
    /**
     * Color fields are packed ARGB ints, the form that Android's Color and GradientDrawable calls
     * in ThemeStyler take directly.
     */
    public final int bg;
    public final int bg2;
    public final int card;
    public final int line;
    public final int text;
    public final int muted;
    public final int accent;
    public final int accent2;
    public final int onAccent;
    public final String logo;
    public final FocusStyle focusStyle;
    /**
     * focusScale is a plain scale factor, while the Dp-suffixed floats are density-independent
     * sizes that ThemeStyler converts to pixels before drawing.
     */
    public final float focusScale;
    public final float focusBorderWidthDp;
    public final float focusGlowAlpha;
    public final float cardRadiusDp;
    public final float overlayAlpha;
    public final boolean focusGradient;
    public final boolean glass;
    public final int focusGlowColor;
    public final int configVersion;
    /**
     * All theme properties except the config version, joined with "|".
     */
    public final String summary;

    public RuntimeTheme(int bg, int bg2, int card, int line, int text, int muted, int accent, int accent2, int onAccent, String logo, FocusStyle focusStyle, float focusScale, float focusBorderWidthDp, float focusGlowAlpha, float cardRadiusDp, float overlayAlpha, boolean focusGradient, boolean glass, int focusGlowColor, int configVersion) {
        // Both reference arguments are checked before any field is assigned, so a null fails at
        // once and no partly built theme is returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(logo, "logo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(focusStyle, "focusStyle");
        this.bg = bg;
        this.bg2 = bg2;
        this.card = card;
        this.line = line;
        this.text = text;
        this.muted = muted;
        this.accent = accent;
        this.accent2 = accent2;
        this.onAccent = onAccent;
        this.logo = logo;
        this.focusStyle = focusStyle;
        this.focusScale = focusScale;
        this.focusBorderWidthDp = focusBorderWidthDp;
        this.focusGlowAlpha = focusGlowAlpha;
        this.cardRadiusDp = cardRadiusDp;
        this.overlayAlpha = overlayAlpha;
        this.focusGradient = focusGradient;
        this.glass = glass;
        this.focusGlowColor = focusGlowColor;
        this.configVersion = configVersion;
        // Joins the 19 values with '|' using each element's toString, with no prefix, no suffix
        // and limit -1, so the '...' marker is never used; an int color 0xFF000000 prints as
        // -16777216 and focusGradient prints as true. configVersion is left out, so a version bump
        // with identical values keeps the same summary.
        this.summary = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOf(bg, bg2, card, line, text, muted, accent, accent2, onAccent, logo, focusStyle, focusScale, focusBorderWidthDp, focusGlowAlpha, cardRadiusDp, overlayAlpha, focusGradient, glass, focusGlowColor), "|", "", "", -1, "...", null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RuntimeTheme)) {
            return false;
        }
        RuntimeTheme other = (RuntimeTheme) obj;
        if (this.bg != other.bg) return false;
        if (this.bg2 != other.bg2) return false;
        if (this.card != other.card) return false;
        if (this.line != other.line) return false;
        if (this.text != other.text) return false;
        if (this.muted != other.muted) return false;
        if (this.accent != other.accent) return false;
        if (this.accent2 != other.accent2) return false;
        if (this.onAccent != other.onAccent) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.logo, other.logo)) return false;
        if (this.focusStyle != other.focusStyle) return false;
        // Float.compare rather than == treats NaN as equal to itself and 0.0f as different from
        // -0.0f, which matches Float.hashCode, so equal themes always hash alike.
        if (Float.compare(this.focusScale, other.focusScale) != 0) return false;
        if (Float.compare(this.focusBorderWidthDp, other.focusBorderWidthDp) != 0) return false;
        if (Float.compare(this.focusGlowAlpha, other.focusGlowAlpha) != 0) return false;
        if (Float.compare(this.cardRadiusDp, other.cardRadiusDp) != 0) return false;
        if (Float.compare(this.overlayAlpha, other.overlayAlpha) != 0) return false;
        if (this.focusGradient != other.focusGradient) return false;
        if (this.glass != other.glass) return false;
        if (this.focusGlowColor != other.focusGlowColor) return false;
        // configVersion takes part in equality even though summary omits it.
        if (this.configVersion != other.configVersion) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 in the same order equals checks them; booleans add
        // 1231 or 1237 as Boolean.hashCode does, and int overflow simply wraps.
        int result = this.bg;
        int result2 = ((((((((result * 31 + this.bg2) * 31 + this.card) * 31 + this.line) * 31 + this.text) * 31 + this.muted) * 31 + this.accent) * 31 + this.accent2) * 31 + this.onAccent) * 31;
        int result3 = DrawableUtils.hashString(result2, 31, this.logo);
        return (((((((((result3 + focusStyle.hashCode()) * 31 + Float.hashCode(this.focusScale)) * 31 + Float.hashCode(this.focusBorderWidthDp)) * 31 + Float.hashCode(this.focusGlowAlpha)) * 31 + Float.hashCode(this.cardRadiusDp)) * 31 + Float.hashCode(this.overlayAlpha)) * 31 + (this.focusGradient ? 1231 : 1237)) * 31 + (this.glass ? 1231 : 1237)) * 31 + this.focusGlowColor) * 31 + this.configVersion;
    }

    @Override
    public final String toString() {
        // Prints the fields in declaration order without summary; the last value and the closing
        // parenthesis are handed to ToStringHelper.appendLast.
        return ToStringHelper.appendLast(new StringBuilder("RuntimeTheme(bg=").append(this.bg).append(", bg2=").append(this.bg2).append(", card=").append(this.card).append(", line=").append(this.line).append(", text=").append(this.text).append(", muted=").append(this.muted).append(", accent=").append(this.accent).append(", accent2=").append(this.accent2).append(", onAccent=").append(this.onAccent).append(", logo=").append(this.logo).append(", focusStyle=").append(this.focusStyle).append(", focusScale=").append(this.focusScale).append(", focusBorderWidthDp=").append(this.focusBorderWidthDp).append(", focusGlowAlpha=").append(this.focusGlowAlpha).append(", cardRadiusDp=").append(this.cardRadiusDp).append(", overlayAlpha=").append(this.overlayAlpha).append(", focusGradient=").append(this.focusGradient).append(", glass=").append(this.glass).append(", focusGlowColor=").append(this.focusGlowColor).append(", configVersion="), this.configVersion, ')');
    }

}
