package util;

import android.graphics.Typeface;

/** The app font once loaded (null until a load succeeded), shared by the views that use it. */
public final class FontLoader {
    public static volatile Typeface typeface;

    private FontLoader() {
    }
}
