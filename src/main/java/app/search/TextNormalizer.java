/*
 * Text helpers used both when building index items and when reading queries, so both sides
 * normalize and split text the same way.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class TextNormalizer {
    /**
     * \p{M} matches combining marks, which NFD decomposition splits away from accented letters.
     */
    public static final kotlin.text.Regex diacriticsPattern = new kotlin.text.Regex("\\p{M}");
    public static final kotlin.text.Regex whitespacePattern = new kotlin.text.Regex("\\s+");

    // Strips accents, lowercases, turns non-alphanumerics into spaces and collapses whitespace.
    public static String normalize2(String str) {
        // Null or empty input returns an empty string.
        if (str != null && str.length() != 0) {
            String normalize = Normalizer.normalize(str, Normalizer.Form.NFD);
            Intrinsics.checkNotNullExpressionValue(normalize, "normalize(...)");
            // Example: "São Paulo!" loses its marks after NFD to become "Sao Paulo!", is
            // lowercased, has its punctuation turned into a space, and ends as "sao paulo".
            String lowerCase = diacriticsPattern.replace(normalize, "").toLowerCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            StringBuilder sb = new StringBuilder(lowerCase.length());
            int length = lowerCase.length();
            for (int i = 0; i < length; i++) {
                char charAt = lowerCase.charAt(i);
                if (Character.isLetterOrDigit(charAt)) {
                    sb.append(charAt);
                } else {
                    sb.append(' ');
                }
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, "toString(...)");
            String trimmed = kotlin.text.StringsKt.trim(sb2).toString();
            // Whitespace is collapsed after trimming, so inner runs of spaces become single
            // spaces.
            return whitespacePattern.replace(trimmed, " ");
        }
        return "";
    }

    public static List splitWords(String str) {
        List words;
        // Blank input gives an empty list; otherwise the text is split on single spaces and empty
        // pieces are dropped, so "a  b" gives [a, b].
        if (kotlin.text.StringsKt.isBlank(str)) {
            words = kotlin.collections.EmptyList.INSTANCE;
        } else {
            Iterable parts = kotlin.text.StringsKt.split(str, new char[]{' '}, false, 0);
            ArrayList list = new ArrayList<>();
            for (Object part : parts) {
                if (((String) part).length() > 0) {
                    list.add(part);
                }
            }
            words = list;
        }
        return words;
    }
}
