package util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

/**
 * The VOD screen's fonts, loaded once per process: a failed load leaves the field null, so the
 * next use tries again and the view keeps its own face meanwhile.
 */
public final class Fonts {
    /** Font resource of the headline face (pinned id). */
    public static final int HEADLINE_FONT = 2131296259;

    public static volatile Typeface headline;
    public static volatile Typeface accent;

    private Fonts() {
    }

    /** The font resource, or null when it can't be loaded. */
    public static Typeface load(Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context.getApplicationContext(), fontRes);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sets the headline face on the view, loading it first when needed. */
    public static void applyHeadline(TextView view) {
        if (headline == null) {
            headline = load(view.getContext(), HEADLINE_FONT);
        }
        Typeface face = headline;
        if (face != null) {
            view.setTypeface(face);
        }
    }
}
