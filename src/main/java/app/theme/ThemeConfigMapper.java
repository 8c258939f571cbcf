/*
 * Turns a ThemeConfig of hex color strings and loose focus settings into a RuntimeTheme. Each
 * color is parsed against its default, and the on-accent color is picked from the accent's
 * luminance. The focus style name is normalised to a FocusStyle, and numeric values are bounded
 * with coerceFloat. linearize, relativeLuminance and contrastRatio compute sRGB luminance and the
 * contrast between two colors.
 */
package app.theme;

import android.graphics.Color;

import app.config.ThemeConfig;
import app.dns.DrawableUtilsKt;

import kotlin.text.Regex;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import text.DateUtils2;

public abstract class ThemeConfigMapper {
    /**
     * Only #RRGGBB or #AARRGGBB pass, so names such as red, which Color.parseColor would accept,
     * fall back.
     */
    public static final Regex HEX_COLOR_PATTERN = new Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$");

    public static int parseColorOrDefault(int fallback, String raw) {
        if (raw == null) {
            return fallback;
        }
        // Spaces are trimmed first, so " #1A2B3C " still matches.
        String clean = DateUtils2.trim(raw).toString();
        if (!HEX_COLOR_PATTERN.matches(clean)) {
            return fallback;
        }
        try {
            return Color.parseColor(clean);
        } catch (Exception e) {
            return fallback;
        }
    }

    public static double contrastRatio(int color1, int color2) {
        double l1 = relativeLuminance(color1);
        double l2 = relativeLuminance(color2);
        // Runs from 1 for equal luminance up to 21 for white on black: (1 + 0.05) / (0 + 0.05).
        return (Math.max(l1, l2) + 0.05d) / (Math.min(l1, l2) + 0.05d);
    }

    public static double relativeLuminance(int color) {
        double r = linearize(Color.red(color));
        double g = linearize(Color.green(color));
        double b = linearize(Color.blue(color));
        return (0.2126d * r) + (0.7152d * g) + (0.0722d * b);
    }

    public static final double linearize(int c) {
        double v = c / 255.0d;
        // A channel value of 10 gives 0.0392, which is under 0.03928, so the result is
        // 0.0392/12.92 ≈ 0.003. A value of 255 gives exactly 1.
        return v <= 0.03928d ? v / 12.92d : Math.pow((v + 0.055d) / 1.055d, 2.4d);
    }

    public static RuntimeTheme toThemeConfig(ThemeConfig cfg, int configVersion) {
        int onAccent;
        Intrinsics.checkNotNullParameter(cfg, "cfg");
        ThemeConfig defaults = ThemeConfig.DEFAULT;
        // The defaults are parsed on each call. They are used when the configured string is null
        // or not valid hex.
        int bg = parseColorOrDefault(Color.parseColor(defaults.bg), cfg.bg);
        int bg2 = parseColorOrDefault(Color.parseColor(defaults.bg2), cfg.bg2);
        int card = parseColorOrDefault(Color.parseColor(defaults.card), cfg.card);
        int line = parseColorOrDefault(Color.parseColor(defaults.line), cfg.line);
        int text = parseColorOrDefault(Color.parseColor(defaults.text), cfg.text);
        int muted = parseColorOrDefault(Color.parseColor(defaults.muted), cfg.muted);
        int accent = parseColorOrDefault(Color.parseColor(defaults.accent), cfg.accent);
        int accent2 = parseColorOrDefault(Color.parseColor(defaults.accent2), cfg.accent2);
        // White text on dark accents, dark text on light ones
        if (relativeLuminance(accent) < 0.45d) {
            // Pure red, with luminance 0.2126, gets white; yellow, at 0.9278, gets the dark color.
            onAccent = -1;
        } else {
            onAccent = Color.parseColor("#04122E");
        }
        String styleName;
        if (cfg.focusStyle != null) {
            styleName = DateUtils2.trim(cfg.focusStyle).toString().toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(styleName, "toLowerCase(...)");
        } else {
            styleName = null;
        }
        // Null, blank or unknown names keep BORDER_SCALE. Names are trimmed and lowercased first,
        // so " Glow " selects GLOW.
        FocusStyle focusStyle = FocusStyle.BORDER_SCALE;
        if (styleName != null) {
            switch (styleName) {
                case "border":
                    focusStyle = FocusStyle.BORDER;
                    break;
                case "left-indicator":
                case "left_indicator":
                case "indicator":
                    focusStyle = FocusStyle.LEFT_INDICATOR;
                    break;
                case "glow-scale":
                case "glow_scale":
                    focusStyle = FocusStyle.GLOW_SCALE;
                    break;
                case "glow":
                    focusStyle = FocusStyle.GLOW;
                    break;
                case "scale":
                    focusStyle = FocusStyle.SCALE;
                    break;
                default:
                    break;
            }
        }
        // Each numeric setting gets fixed lower and upper bounds, for example focusScale 1.0 to
        // 1.15.
        float focusScale = DrawableUtilsKt.coerceFloat((float) cfg.focusScale, 1.0f, 1.15f);
        float focusBorderWidth = DrawableUtilsKt.coerceFloat((float) cfg.focusBorderWidth, 0.0f, 6.0f);
        float focusGlowAlpha = DrawableUtilsKt.coerceFloat((float) cfg.focusGlowAlpha, 0.0f, 1.0f);
        float cardRadius = DrawableUtilsKt.coerceFloat((float) cfg.cardRadius, 0.0f, 24.0f);
        float backgroundOverlayAlpha = DrawableUtilsKt.coerceFloat((float) cfg.backgroundOverlayAlpha, 0.4f, 1.0f);
        // The glow color falls back to the parsed accent, not to a default.
        return new RuntimeTheme(bg, bg2, card, line, text, muted, accent, accent2, onAccent, cfg.logo, focusStyle, focusScale, focusBorderWidth, focusGlowAlpha, cardRadius, backgroundOverlayAlpha, cfg.focusGradient, cfg.glassmorphism, parseColorOrDefault(accent, cfg.focusGlowColor), configVersion);
    }
}
