/*
 * Matches a remote trending list against local items by normalized title. fetchTrending requests
 * TRENDING_URL with a type parameter, reads title and year from each entry of the returned JSON
 * array, and looks each trending title up in maps built from the local items' parsed names. The
 * result is the matching chid values in trending order without duplicates, or null when the
 * request fails. normalizeTitle produces the matching key on both sides.
 */
package app.ui2;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dns.DrawableUtilsKt;
import app.dns.HttpHelperKt;

public abstract class TrendingFetcher {
    public static final String TRENDING_URL;

    static {
        // The URL prefix is produced by decodeXorHex when the class loads, and the trending path
        // is appended to it.
        TRENDING_URL = DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931").concat("/api/tmdb/trending");
    }

    /**
     * Returns the ids of the given items whose titles are trending, or null when the request fails.
     */
    public static final List fetchTrending(final String str, final ArrayList list) {
        ArrayList list8;
        try {
            // Both timeout arguments are 10000; the type string is appended as the query value.
            final kotlin.Pair g = HttpHelperKt.getStatusAndBody(10000, 10000, TrendingFetcher.TRENDING_URL + "?type=" + str);
            final int intValue = ((Number) g.getFirst()).intValue();
            final String body = (String) g.getSecond();
            // A status other than 200, a null body, or any exception during the request or parsing
            // yields null, which callers can tell apart from an empty result.
            if (intValue == 200 && body != null) {
                final JSONArray list3 = new JSONArray(body);
                final ArrayList titles = new ArrayList<>(list3.length());
                for (int length = list3.length(), i = 0; i < length; ++i) {
                    final JSONObject optJSONObject = list3.optJSONObject(i);
                    if (optJSONObject != null) {
                        final String optString = optJSONObject.optString("title");
                        // Entries with a blank title are dropped; a missing year becomes the empty
                        // string that optString returns by default.
                        if (!kotlin.text.StringsKt.isBlank((CharSequence) optString)) {
                            final String optString2 = optJSONObject.optString("year");
                            titles.add(new TitleYear(optString, optString2));
                        }
                    }
                }
                list8 = titles;
            }
            else {
                list8 = null;
            }
        }
        catch (final Exception ignored) {
            list8 = null;
        }
        if (list8 == null) {
            return null;
        }
        // An empty trending list returns an empty list without looking at the items.
        if (list8.isEmpty()) {
            return kotlin.collections.EmptyList.INSTANCE;
        }
        // Item ids by normalized title plus year, and by normalized title alone
        final HashMap<String, Integer> hashMap = new HashMap<>();
        final HashMap<String, Integer> map = new HashMap<>();
        for (final VodItem vodItem : (ArrayList<VodItem>) list) {
            final kotlin.Pair parseTitle = TmdbEnricher.parseTitle(vodItem.name);
            final String title = (String) parseTitle.getFirst();
            final String year = (String) parseTitle.getSecond();
            final String normalizeTitle = normalizeTitle(title);
            if (kotlin.text.StringsKt.isBlank((CharSequence) normalizeTitle)) {
                continue;
            }
            // Example: an item whose parsed title normalizes to matrix with year 1999 is stored
            // under matrix|1999 and under matrix.
            final String string = normalizeTitle + "|" + year;
            final int id = vodItem.chid;
            // putIfAbsent keeps the first item for a key, so items sharing a key resolve to the
            // earliest one in list order.
            hashMap.putIfAbsent(string, id);
            map.putIfAbsent(normalizeTitle, id);
        }
        final ArrayList list5 = new ArrayList();
        for (final TitleYear titleYear : (ArrayList<TitleYear>) list8) {
            final String normalizeTitle2 = normalizeTitle(titleYear.title);
            if (kotlin.text.StringsKt.isBlank((CharSequence) normalizeTitle2)) {
                continue;
            }
            // The exact title-and-year key is tried first; failing that, the title alone matches
            // an item of any year.
            Integer value = hashMap.get(normalizeTitle2 + "|" + titleYear.year);
            if (value == null) {
                value = map.get(normalizeTitle2);
            }
            if (value == null) {
                continue;
            }
            // Each id is kept once, at the position of its first trending match.
            if (list5.contains(value)) {
                continue;
            }
            list5.add(value);
        }
        return list5;
    }

    /**
     * Strips accents, lowercases and keeps only letters a-z and digits.
     */
    public static final String normalizeTitle(final String s) {
        // NFD splits accented letters into a base letter and combining marks, which \p{Mn}
        // removes; after lowercasing, everything but a-z and 0-9 is dropped, so Amélie! becomes
        // amelie and a title with no Latin letters or digits becomes empty and is skipped by
        // fetchTrending.
        final String normalize = Normalizer.normalize((CharSequence) s, Normalizer.Form.NFD);
        final Pattern compile = Pattern.compile("\\p{Mn}+");
        String lowerCase = compile.matcher(normalize).replaceAll("");
        lowerCase = lowerCase.toLowerCase(Locale.ROOT);
        final Pattern compile2 = Pattern.compile("[^a-z0-9]+");
        final String replace = compile2.matcher(lowerCase).replaceAll("");
        return replace;
    }
}
