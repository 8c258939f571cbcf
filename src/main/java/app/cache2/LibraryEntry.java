/*
 * Static helpers for continue-watching data, on the base type that Movie and Episode extend.
 * parseEntry turns one JSON object into an entry, or null when the object lacks an id or a
 * positive chid or fails to build. selectRecent takes such entries and filters, orders and
 * deduplicates them into a limited list. normalizeUrls filters and deduplicates candidate stream
 * URLs.
 */
package app.cache2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import org.json.JSONObject;

public abstract class LibraryEntry {
    // Keeps trimmed http(s) URLs of at most 2048 chars, without duplicates.
    public static final List normalizeUrls(String... urls) {
        ArrayList destinationList = new ArrayList();

        for (String url : urls) {
            String normalized = null;
            if (url != null) {
                String str = kotlin.text.StringsKt.trim(url).toString();
                if (str != null && str.length() <= 2048
                        && (kotlin.text.StringsKt.startsWith(str, "https://", true) || kotlin.text.StringsKt.startsWith(str, "http://", true))) {
                    normalized = str;
                }
            }

            // Null, overlong or non-http(s) inputs are dropped quietly, so the result can be
            // empty.
            if (normalized != null) {
                destinationList.add(normalized);
            }
        }

        return kotlin.collections.CollectionsKt.distinct(destinationList);
    }

    // Unfinished, visible entries in sorted order; episodes of one series count once.
    public static final List selectRecent(int limit, List entries) {
        ArrayList destinationList = new ArrayList();

        for (Object element : entries) {
            ContinueWatchingEntry it = (ContinueWatchingEntry) element;
            // Progress must be strictly above zero, so an entry never started is skipped even if
            // it is neither completed nor hidden.
            if (!it.completed && !it.hidden && it.progress > 0.0F) {
                destinationList.add(element);
            }
        }

        // Comparing b to a sorts newest lastPlayed first. The sort is stable, so entries with
        // equal timestamps keep their input order.
        Iterable sorted = kotlin.collections.CollectionsKt.sortedWith(destinationList, (a, b) -> Long.compare(((ContinueWatchingEntry) b).lastPlayed, ((ContinueWatchingEntry) a).lastPlayed));
        HashSet seen = new HashSet();
        ArrayList unique = new ArrayList();

        for (Object element : sorted) {
            ContinueWatchingEntry it = (ContinueWatchingEntry) element;
            // All episodes sharing a chid map to one "series:" key, so only the most recently
            // played of them survives. Other content types are keyed by contentId.
            String id = kotlin.jvm.internal.Intrinsics.areEqual(it.contentType, "episode") ? "series:" + it.chid : it.contentId;
            if (seen.add(id)) {
                unique.add(element);
            }
        }

        // With 5 unique entries and a limit of 3, the first three (the newest) are returned.
        // Kotlin's take throws IllegalArgumentException on a negative limit.
        return kotlin.collections.CollectionsKt.take(unique, limit);
    }

    public static final ContinueWatchingEntry parseEntry(JSONObject object) {
        String contentId = object.optString("contentId");
        // optString returns an empty string, not null, for a missing key, so a missing contentId
        // reaches the blank check and yields null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(contentId);
        boolean blank = kotlin.text.StringsKt.isBlank(contentId);
        ContinueWatchingEntry entry = null;
        if (blank) {
            return null;
        }
        // A missing or non-numeric chid defaults to 0 and is rejected along with negatives.
        int chid = object.optInt("chid", 0);
        if (chid <= 0) {
            return null;
        }
        // Any exception while reading fields or constructing the entry leaves entry null, so the
        // caller gets null just as for the early rejections.
        try {
            String contentType = object.optString("contentType", "movie");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentType, "optString(...)");
            String title = object.optString("title");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "optString(...)");
            String poster = object.optString("poster");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(poster, "optString(...)");
            String backdrop = object.optString("backdrop");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backdrop, "optString(...)");
            int season = object.optInt("season", 0);
            int episode = object.optInt("episode", 0);
            String addr = object.optString("addr");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addr, "optString(...)");
            long durationMs = object.optLong("durationMs", 0L);
            long positionMs = object.optLong("positionMs", 0L);
            // The value is clamped into [0, 1]: 1.7 becomes 1.0 and -0.2 becomes 0.0.
            float progress = kotlin.ranges.RangesKt.coerceIn((float) object.optDouble("progress", 0.0), 0.0F, 1.0F);
            long lastPlayed = object.optLong("lastPlayed", 0L);
            boolean completed = object.optBoolean("completed", false);
            boolean hidden = object.optBoolean("hidden", false);
            // An absent version is taken as 1, unlike the other numeric fields, which default to
            // 0.
            int version = object.optInt("version", 1);
            entry = new ContinueWatchingEntry(contentId, contentType, chid, title, poster, backdrop, season, episode, addr, durationMs, positionMs, progress, lastPlayed, completed, hidden, version);
        } catch (Exception e) {
            // a malformed entry is skipped
        }
        return entry;
    }
}
