/*
 * On API 28 and up, reports whether a CharSequence is a PrecomputedText by an instanceof test; the
 * kind value is passed to ApiCheck unchanged.
 */
package app.support;

import android.text.PrecomputedText;

import app.compat.ApiCheck;

public final class PrecomputedTextCheck extends ApiCheck {
    @Override
    public final boolean isPrecomputedText(CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public PrecomputedTextCheck(int kind) {
        super(kind);
    }
}
