/*
 * Decides whether content counts as adult from an explicit flag, its channel ids and its category
 * titles. isAdultContent checks them in that order and returns at the first hit. A title matches
 * either exactly against a given set, or through isAdultTitle against a keyword list after accents
 * are removed and the text is lowercased.
 */
package app.ui2;

import java.text.Normalizer;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class AdultContentFilter {

    /**
     * Keywords are matched as substrings. For example, "Canal Adulto" lowercases to "canal
     * adulto", which contains "adult".
     */
    public static final List KEYWORDS = kotlin.collections.CollectionsKt.listOf(new String[]{"adulto", "adult", "+18", "18+", "xxx", "porn"});

    public static final kotlin.text.Regex COMBINING_MARKS = new kotlin.text.Regex("\\p{M}");

    /**
     * chids must hold Numbers and cats must hold Strings, or the casts throw. adultChids is
     * queried with boxed Integers, so it matches only if it stores Integer ids. An empty list just
     * skips its check.
     */
    public static boolean isAdultContent(boolean flagged, List cats, List chids, Set adultCatTitles, Set adultChids) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cats, "cats");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(chids, "chids");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adultCatTitles, "adultCatTitles");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adultChids, "adultChids");
        if (flagged) {
            return true;
        }
        if (!chids.isEmpty()) {
            Iterator it = chids.iterator();
            while (it.hasNext()) {
                if (adultChids.contains(((Number) it.next()).intValue())) {
                    return true;
                }
            }
        }
        if (!cats.isEmpty()) {
            Iterator it2 = cats.iterator();
            while (it2.hasNext()) {
                String str = (String) it2.next();
                // The exact set lookup uses the raw title, not the normalized lowercase form.
                if (isAdultTitle(str) || adultCatTitles.contains(str)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAdultTitle(String str) {
        // A null or blank title is never adult.
        if (str != null && !kotlin.text.StringsKt.isBlank(str)) {
            // Strip diacritics before matching the keywords.
            String normalize = Normalizer.normalize(str, Normalizer.Form.NFD);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(normalize, "normalize(...)");
            // Example: "PORNÔ" becomes "PORNO" plus a combining circumflex under NFD. The \p{M}
            // regex drops the mark, and Locale.ROOT lowercasing gives "porno", which contains
            // "porn".
            String lowerCase = COMBINING_MARKS.replace(normalize, "").toLowerCase(Locale.ROOT);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
            List list = KEYWORDS;
            if ((list instanceof Collection) && list.isEmpty()) {
                return false;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (kotlin.text.StringsKt.contains(lowerCase, (String) it.next(), false)) {
                    return true;
                }
            }
        }
        return false;
    }
}
