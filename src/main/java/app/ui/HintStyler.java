/*
 * Re-sets an EditText's hint as a span that draws the whole hint at 80% of normal size; a field
 * with no hint is left unchanged.
 */
package app.ui;

import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.EditText;

public final class HintStyler {
    public static void applySmallHint(EditText field) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(field, "field");
        CharSequence hint = field.getHint();
        String str = hint != null ? hint.toString() : null;
        if (str != null) {
            SpannableString spannable = new SpannableString(str);
            spannable.setSpan(new RelativeSizeSpan(0.8f), 0, str.length(), 18);
            field.setHint(spannable);
        }
    }
}
