/*
 * Wraps a Spannable so that reads go straight to the current text, while the first setSpan or
 * removeSpan swaps a PrecomputedText for a mutable SpannableString copy. The copied flag makes
 * that check run at most once per wrapper. Every later call reaches whichever text is held by
 * then. The stream methods route through the two helpers in both the java.util and j$ forms.
 */
package app.support;

import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;

import j$.util.stream.IntStream$VivifiedWrapper;

import java.util.stream.IntStream;

import app.compat.ApiCheck;

/**
 * Spannable wrapper that copies a PrecomputedText into a SpannableString before the first span change.
 */
public final class CopyOnWriteSpannable implements Spannable {
    /**
     * Set after the first mutation attempt whether or not a copy was made, so a plain Spannable is
     * never checked again.
     */
    public boolean copied;
    public Spannable text;

    public CopyOnWriteSpannable(Spannable text) {
        this.copied = false;
        this.text = text;
    }

    public final void ensureCopied() {
        Spannable spannable = this.text;
        if (!this.copied) {
            // Below API 28, where the PrecomputedText type does not exist, the base ApiCheck is
            // used; from 28 the PrecomputedTextCheck subclass does the test.
            ApiCheck check = Build.VERSION.SDK_INT < 28 ? new ApiCheck(12) : new PrecomputedTextCheck(12);
            if (check.isPrecomputedText(spannable)) {
                // The SpannableString copy takes the characters and their spans, so later span
                // edits land on the copy and the source object is left as it was.
                this.text = new SpannableString(spannable);
            }
            this.copied = true;
        }
    }

    @Override
    public final char charAt(int i5) {
        return this.text.charAt(i5);
    }

    /**
     * The helpers give the java.util.stream form, which the Spannable interface requires.
     */
    @Override
    public final IntStream chars() {
        return CharStreams.charStream(this.text);
    }

    @Override
    public final IntStream codePoints() {
        return CodePointStreams.codePointStream(this.text);
    }

    @Override
    public final int getSpanEnd(Object obj) {
        return this.text.getSpanEnd(obj);
    }

    @Override
    public final int getSpanFlags(Object obj) {
        return this.text.getSpanFlags(obj);
    }

    @Override
    public final int getSpanStart(Object obj) {
        return this.text.getSpanStart(obj);
    }

    @Override
    public final Object[] getSpans(int i5, int i6, Class cls) {
        return this.text.getSpans(i5, i6, cls);
    }

    @Override
    public final int length() {
        return this.text.length();
    }

    @Override
    public final int nextSpanTransition(int i5, int i6, Class cls) {
        return this.text.nextSpanTransition(i5, i6, cls);
    }

    @Override
    public final void removeSpan(Object obj) {
        // Copy first so the removal applies to the mutable text rather than to a precomputed
        // original; setSpan below follows the same order.
        ensureCopied();
        this.text.removeSpan(obj);
    }

    @Override
    public final void setSpan(Object obj, int i5, int i6, int i7) {
        ensureCopied();
        this.text.setSpan(obj, i5, i6, i7);
    }

    @Override
    public final CharSequence subSequence(int i5, int i6) {
        return this.text.subSequence(i5, i6);
    }

    @Override
    public final String toString() {
        return this.text.toString();
    }

    /**
     * The j$ form of chars(), wrapping the helper's java.util.stream.
     */
    public final j$.util.stream.IntStream charStream() {
        return IntStream$VivifiedWrapper.convert(CharStreams.charStream(this.text));
    }

    public final j$.util.stream.IntStream codePointStream() {
        return IntStream$VivifiedWrapper.convert(CodePointStreams.codePointStream(this.text));
    }

    public CopyOnWriteSpannable() {}
}
