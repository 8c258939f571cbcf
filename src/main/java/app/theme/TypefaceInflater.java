/*
 * Acts as a LayoutInflater factory that builds plain EditText and TextView widgets itself and sets
 * an app font on them, returning null for every other tag so the inflater creates those views as
 * usual. applyFont picks one of two fonts from the view's current style: bold text gets the
 * secondary font, and everything else gets the primary one. Both fonts are loaded lazily through
 * the application context and cached in static fields of TypefaceUtils, so views inflated
 * afterwards reuse the same Typeface objects.
 */
package app.theme;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.dns.TypefaceUtils;
import androidx.core.content.res.ResourcesCompat;

/**
 * Inflates EditText and TextView widgets with the themed typeface.
 */
public final class TypefaceInflater implements LayoutInflater.Factory2 {

    /**
     * Applies the appropriate typeface to the given TextView based on its style.
     *
     * @param field the TextView to apply the typeface to
     */
    public static void applyFont(TextView field) {
        Typeface currentTypeface = field.getTypeface();
        // A view with no typeface counts as style 0; only the bold bit is tested, so italic alone
        // selects the primary font.
        int style = currentTypeface != null ? currentTypeface.getStyle() : 0;
        int isBold = style & Typeface.BOLD;

        Typeface loadedTypeface = null;
        Typeface appliedTypeface;

        if (isBold != 0) {
            // Use secondary (bold) font for bold text, loaded once and cached
            Context fontContext = field.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fontContext, "getContext(...)");
            // A failed or null load leaves the cache null, so the next call tries to load the font
            // again.
            if (TypefaceUtils.secondaryTypeface == null) {
                try {
                    loadedTypeface = ResourcesCompat.getFont(fontContext.getApplicationContext(), 2131296259);
                } catch (Exception e) {
                    // keep the default typeface
                }
                TypefaceUtils.secondaryTypeface = loadedTypeface;
            }
            appliedTypeface = TypefaceUtils.secondaryTypeface;
        } else {
            // Use primary font for normal text, loaded once and cached
            Context fontContext2 = field.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fontContext2, "getContext(...)");
            if (TypefaceUtils.primaryTypeface == null) {
                try {
                    loadedTypeface = ResourcesCompat.getFont(fontContext2.getApplicationContext(), 2131296261);
                } catch (Exception e) {
                    // keep the default typeface
                }
                TypefaceUtils.primaryTypeface = loadedTypeface;
            }
            appliedTypeface = TypefaceUtils.primaryTypeface;
        }

        // When no font could be loaded, the view keeps the typeface it was inflated with.
        if (appliedTypeface != null) {
            field.setTypeface(appliedTypeface);
        }
    }

    // ── LayoutInflater.Factory2 ──────────────────────────────────────────────────

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrs, "attrs");
        // The parentless variant delegates with a null parent, so both entry points share one
        // switch.
        return onCreateView(null, name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(name, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(attrs, "attrs");

        switch (name) {
            // Both the short tag and the fully qualified class name are matched; any other name,
            // including subclasses and other widgets, falls through to null.
            case "EditText", "android.widget.EditText" -> {
                EditText newEditText = new EditText(context, attrs);
                applyFont((TextView) newEditText);
                return (View) newEditText;
            }
            case "TextView", "android.widget.TextView" -> {
                TextView newTextView = new TextView(context, attrs);
                applyFont(newTextView);
                return (View) newTextView;
            }
            default -> {
                return null;
            }
        }
    }
}
