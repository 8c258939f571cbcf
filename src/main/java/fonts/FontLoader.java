package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

/**
 * The app's bundled fonts by resource id; typeface caches the toast font once it loaded.
 */
public final class FontLoader {
    public static Typeface typeface;

    private FontLoader() {
    }

    /** The font resource, or null when it can't be loaded. */
    public static Typeface load(Context context, int fontRes) {
        try {
            return ResourcesCompat.getFont(context, fontRes);
        } catch (Exception e) {
            return null;
        }
    }
}
