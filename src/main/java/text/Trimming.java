package text;

import kotlin.text.StringsKt;

/** The text without leading and trailing whitespace. */
public final class Trimming {
    private Trimming() {
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }
}
