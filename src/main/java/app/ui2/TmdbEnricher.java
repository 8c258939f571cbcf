/*
 * Looks up descriptive metadata for a stream from its display name through a remote enrichment
 * endpoint. fetchInfoAsync answers from an in-memory cache or a set of known misses, and otherwise
 * starts a DispatchRunnable on a new thread. parseTitle splits a raw name into a cleaned title and
 * a year. findInfoForTitle first tries a usable parenthesized alternate title from the raw name,
 * then the parsed title. requestInfo performs one HTTP request and maps the JSON reply into a
 * TmdbInfo, returning null when the server reports no match.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ConcurrentHashMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import app.dns.DrawableUtilsKt;
import app.dns.HttpHelperKt;
import kotlin.jvm.functions.Function1;
import app.scheduling.DispatchRunnable;
import kotlin.text.Regex;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import text.DateUtils2;
import kotlin.text.MatchResult;
import text.StringUtils;

public abstract class TmdbEnricher {

    /**
     * Built once at class load from the decodeXorHex result with "/api/tmdb/enrich" appended;
     * requestInfo adds the query string to it.
     */
    public static final String enrichEndpoint = DrawableUtilsKt.decodeXorHex("322e2e2a29607575393c3d74362f373b2e2c743936333931").concat("/api/tmdb/enrich");
    /**
     * Keyed by boxed stream id; the concurrent map and sets let the background lookup threads and
     * their callers share this state.
     */
    public static final ConcurrentHashMap infoCache = new ConcurrentHashMap();
    /**
     * Ids in this set are answered with null at once, without a network call.
     */
    public static final Set missingIds = Collections.newSetFromMap(new ConcurrentHashMap());
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Matches a four-digit year from 1900 to 2099, so in "Movie 1080p 2019" the "1080" is skipped
     * and "2019" is taken.
     */
    public static final Regex yearPattern = new Regex("(19|20)\\d{2}");
    /**
     * Used as a whole-string match, so text that is only a quality tag or any four digits, such as
     * "Dublado" or "2019", is rejected as an alternate title.
     */
    public static final Regex qualityPattern = new Regex("(?i)^(dual|leg|legendado|dublado|4k|hd|fhd|uhd|1080p?|720p?|\\d{4})$");
    public static final ConcurrentHashMap pendingLookups = new ConcurrentHashMap();
    public static final Set requestedIds = Collections.newSetFromMap(new ConcurrentHashMap());

    /**
     * A cache hit or a known miss calls back right away on the calling thread; only otherwise is a
     * new thread started for the lookup.
     */
    public static void fetchInfoAsync(int streamId, String name, String year, Function1 callback) {
        Intrinsics.checkNotNullParameter(name, "name");
        TmdbInfo cached = (TmdbInfo) infoCache.get(streamId);
        if (cached != null) {
            callback.invoke(cached);
            return;
        }
        // Boxed explicitly so contains compares against the Integer elements.
        Integer streamIdKey = streamId;
        if (missingIds.contains(streamIdKey)) {
            callback.invoke(null);
            return;
        }
        new Thread(new DispatchRunnable(name, year, streamId, callback, 3)).start();
    }

    public static Pair parseTitle(String itemName) {
        Intrinsics.checkNotNullParameter(itemName, "name");
        // Only the first year match is used; with none, year stays "" and the name is not passed
        // through stripYear.
        MatchResult yearMatch = yearPattern.find(itemName, 0);
        String year = "";
        if (yearMatch != null) {
            year = yearMatch.getValue();
            Intrinsics.checkNotNullExpressionValue(year, "group(...)");
        }
        String result = itemName;
        if (!StringUtils.isBlank(year)) {
            result = DateUtils2.stripYear(itemName, year);
        }
        // Square-bracket groups, then parenthesized groups, are replaced with a space rather than
        // removed, so neighboring words don't run together.
        Pattern compile = Pattern.compile("\\[[^\\]]*\\]");
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        String replaceAll = compile.matcher(result).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        result = replaceAll;
        Pattern compile2 = Pattern.compile("\\([^)]*\\)");
        Intrinsics.checkNotNullExpressionValue(compile2, "compile(...)");
        replaceAll = compile2.matcher(result).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        result = replaceAll;
        // Quality words are removed only as whole words and case-insensitively, so "FHD" or "720p"
        // goes while "hdtv" stays.
        Pattern compile3 = Pattern.compile("(?i)\\b(dual|leg|legendado|dublado|4k|hd|fhd|uhd|1080p?|720p?)\\b");
        Intrinsics.checkNotNullExpressionValue(compile3, "compile(...)");
        replaceAll = compile3.matcher(result).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        result = replaceAll;
        Pattern compile4 = Pattern.compile("\\s+");
        Intrinsics.checkNotNullExpressionValue(compile4, "compile(...)");
        replaceAll = compile4.matcher(result).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "replaceAll(...)");
        String trimmed = DateUtils2.trim(replaceAll).toString();
        // For an empty string endIndex is -1, the loop below never runs, and the title comes back
        // as "".
        char[] trimChars = {'-', '\u2013', '\u2014', '|', ':', '.', ' '};
        Intrinsics.checkNotNullParameter(trimmed, "<this>");
        int startIndex = 0;
        int endIndex = trimmed.length() - 1;
        boolean startFound = false;
        // Strip separator characters from both ends of the title
        while (startIndex <= endIndex) {
            // The scan moves forward from the front until the first non-separator, then backward
            // from the end, stopping at the first non-separator there; " - Title :" becomes
            // "Title", and a string made only of separators ends up empty.
            int index = !startFound ? startIndex : endIndex;
            char current = trimmed.charAt(index);
            int charIndex = -1;
            for (int j = 0; j < trimChars.length; j++) {
                if (current == trimChars[j]) {
                    charIndex = j;
                    break;
                }
            }
            boolean matches = charIndex >= 0;
            if (!startFound) {
                if (!matches) {
                    startFound = true;
                } else {
                    startIndex++;
                }
            } else {
                if (!matches) {
                    break;
                }
                endIndex--;
            }
        }
        return new Pair(DateUtils2.trim(trimmed.subSequence(startIndex, endIndex + 1).toString()).toString(), year);
    }

    public static TmdbInfo findInfoForTitle(String inputName, String parsedTitle, String year, String type) {
        // Searches the raw name, whose parentheses are still intact; for "Foo (Bar) (2002)" the
        // first candidate "Bar" is accepted, while "(2002)" would be rejected by qualityPattern.
        Iterator iterator = new Regex("\\(([^)]+)\\)").findAll(inputName, 0).iterator();
        String inParens = null;
        while (true) {
            if (!iterator.hasNext()) {
                // Resetting here keeps a rejected last candidate from being used once the matches
                // run out.
                inParens = null;
                break;
            }
            MatchResult match = (MatchResult) iterator.next();
            Intrinsics.checkNotNullParameter(match, "it");
            inParens = DateUtils2.trim((String) match.getGroupValues().get(1)).toString();
            if (!(!StringUtils.isBlank(inParens)) || qualityPattern.matches(inParens)) {
                inParens = null;
            } else {
                break;
            }
        }
        if (inParens != null && !StringUtils.isBlank(inParens)) {
            try {
                // Exceptions and null results from the alternate title fall through to the parsed
                // title; if both fail, or the parsed title is blank, the result is null.
                TmdbInfo info = requestInfo(inParens, year, type);
                if (info != null) {
                    return info;
                }
            } catch (Exception ignored) {
            }
        }
        if (!StringUtils.isBlank(parsedTitle)) {
            try {
                return requestInfo(parsedTitle, year, type);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    public static TmdbInfo requestInfo(String title, String year, String type) throws UnsupportedEncodingException, JSONException {
        // Each value is UTF-8 URL-encoded; an empty year still sends "year=".
        String query = "title=" + URLEncoder.encode(title, "UTF-8") + "&year=" + URLEncoder.encode(year, "UTF-8") + "&type=" + URLEncoder.encode(type, "UTF-8");
        MediaType httpSettings = HttpHelperKt.JSON_MEDIA_TYPE;
        Pair statusAndBody = HttpHelperKt.getStatusAndBody(12000, 12000, enrichEndpoint + "?" + query);
        int status = ((Number) statusAndBody.getFirst()).intValue();
        String body = (String) statusAndBody.getSecond();
        // A non-200 status or a missing body means no result; a body that is not valid JSON throws
        // JSONException to the caller instead.
        if (status != 200) {
            return null;
        }
        if (body == null) {
            return null;
        }
        JSONObject json = new JSONObject(body);
        // Any "error" key, or "notFound" set to true, is treated as no match.
        if (json.has("error") || json.optBoolean("notFound", false)) {
            return null;
        }
        ArrayList<String> genres = new ArrayList<>();
        JSONArray genresArray = json.optJSONArray("genres");
        if (genresArray != null) {
            int i = 0;
            // Each array entry goes through optString, so non-string elements are converted to
            // text, and a missing array leaves an empty list.
            for (int length = genresArray.length(); i < length; length = length) {
                genres.add(genresArray.optString(i));
                i++;
            }
        }
        ArrayList<String> cast = new ArrayList<>();
        JSONArray castArray = json.optJSONArray("cast");
        if (castArray != null) {
            int i2 = 0;
            for (int length2 = castArray.length(); i2 < length2; length2 = length2) {
                cast.add(castArray.optString(i2));
                i2++;
            }
        }
        JSONObject trailer = json.optJSONObject("trailer");
        String trailerVideoId = "";
        // A trailer is kept only when its provider is exactly "youtube" and its videoId passes
        // TrailerLauncher.isValidVideoId; otherwise the id is "".
        if (trailer != null && Intrinsics.areEqual(trailer.optString("provider"), "youtube")) {
            String videoId = trailer.optString("videoId");
            if (!TrailerLauncher.isValidVideoId(videoId)) {
                videoId = null;
            }
            trailerVideoId = videoId != null ? videoId : "";
        }
        String backdrop = json.optString("backdrop");
        Intrinsics.checkNotNullExpressionValue(backdrop, "optString(...)");
        String poster = json.optString("poster");
        Intrinsics.checkNotNullExpressionValue(poster, "optString(...)");
        String overview = json.optString("overview");
        Intrinsics.checkNotNullExpressionValue(overview, "optString(...)");
        // Absent fields default to "", a rating of 0.0 and a runtime of 0.
        double ratingValue = json.optDouble("rating", 0.0d);
        String editorialReview = json.optString("releaseDate");
        Intrinsics.checkNotNullExpressionValue(editorialReview, "optString(...)");
        String release = json.optString("director");
        Intrinsics.checkNotNullExpressionValue(release, "optString(...)");
        int runTime = json.optInt("runtime", 0);
        // Arguments follow the TmdbInfo constructor order; the values read from "releaseDate" and
        // "director" go in the sixth and eighth positions, between overview, rating, genres and
        // cast.
        TmdbInfo tmdbInfo = new TmdbInfo(backdrop, poster, overview, ratingValue, editorialReview, genres, release, cast, runTime, trailerVideoId);
        return tmdbInfo;
    }
}
