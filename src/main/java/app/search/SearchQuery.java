/*
 * Immutable value for one search request: the raw text, its normalized form, its normalized words
 * and the sequence number of the run that made it, with equality and hashing over all four.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SearchQuery {
    public final String raw;
    public final String normalized;
    public final List words;
    public final long seq;

    public SearchQuery(long seq, String raw, String normalized, List words) {
        this.raw = raw;
        this.normalized = normalized;
        this.words = words;
        this.seq = seq;
    }

    /**
     * True only for a non-empty normalized string made entirely of digits: "123" is numeric, while
     * "12a", "1 2" and "" are not.
     */
    public final boolean isNumeric() {
        CharSequence normalized = this.normalized;
        int length = normalized.length();
        boolean numeric = false;
        if (length > 0) {
            for (int i = 0; i < normalized.length(); i++) {
                if (!Character.isDigit(normalized.charAt(i))) {
                    return numeric;
                }
            }
            return true;
        }
        return numeric;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchQuery)) {
            return false;
        }
        SearchQuery searchQuery = (SearchQuery) obj;
        String otherRaw = searchQuery.raw;
        if (!Intrinsics.areEqual(this.raw, otherRaw)) {
            return false;
        }
        if (!Intrinsics.areEqual(normalized, searchQuery.normalized)) {
            return false;
        }
        if (!Intrinsics.areEqual(words, searchQuery.words)) {
            return false;
        }
        return seq == searchQuery.seq;
    }

    @Override
    public final int hashCode() {
        int withNormalized = G.k_2.f(raw.hashCode() * 31, 31, normalized);
        int withWords = G.k_2.g(words, withNormalized, 31);
        long seq = this.seq;
        // Folds the 64-bit seq into the hash the same way Long.hashCode does.
        return withWords + (int) (seq ^ seq >>> 32);
    }

    @Override
    public final String toString() {
        return "SearchQuery(raw=" + raw + ", normalized=" + normalized + ", words=" + words + ", seq=" + seq + ")";
    }
}
