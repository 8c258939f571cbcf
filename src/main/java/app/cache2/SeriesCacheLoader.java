/*
 * Background task that loads the detail for one series id, builds season and episode refs from the
 * query strings of its sources, and stores them with the current time in ContentCache.cache. On
 * success it clears the id's lastAttempt time and notifies the WatchCache instance if one exists.
 * When the detail is missing, is not a series, or loading throws, it records the attempt time
 * instead.
 */
package app.cache2;

import app.ui2.StreamSource;
import app.ui2.VodDetail;
import app.ui2.VodDetailLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.ArrayList;
import java.util.List;

public final class SeriesCacheLoader implements Runnable {
    public final int seriesId;

    public SeriesCacheLoader(int seriesId) {
        this.seriesId = seriesId;
    }

    @Override
    public final void run() {
        int key = this.seriesId;
        try {
            VodDetail detail = VodDetailLoader.INSTANCE.loadDetail(key);
            // Only a detail whose category equals series is cached; anything else is recorded as a
            // failed attempt.
            if (detail != null && kotlin.jvm.internal.Intrinsics.areEqual(detail.category, "series")) {
                ConcurrentHashMap cache = ContentCache.cache;
                Integer boxedKey = key;
                long now = System.currentTimeMillis();
                kotlin.text.Regex pattern = SeasonEpisodeParser.PATTERN;
                Iterable sources = detail.sources;
                ArrayList queries = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sources, 10));
                for (StreamSource source : (Iterable<StreamSource>) sources) {
                    queries.add(source.query);
                }
                List refs = SeasonEpisodeParser.parseRefs(queries);
                cache.put(boxedKey, new CacheEntry(now, refs));
                // A stored result replaces any earlier failed-attempt record.
                ContentCache.lastAttempt.remove(Integer.valueOf(key));
                WatchCacheManager manager = WatchCacheManager.INSTANCE;
                WatchCache watchCache = WatchCacheManager.instance;
                // instanceof also rejects null, so listeners are notified only when an instance
                // exists.
                if (!(watchCache instanceof WatchCache)) {
                    watchCache = null;
                }
                if (watchCache != null) {
                    watchCache.notifyListeners();
                }
            } else {
                // missing or not a series: remember the attempt
                Integer boxedKey = key;
                ContentCache.lastAttempt.put(boxedKey, System.currentTimeMillis());
            }
        } catch (Throwable exception) {
            try {
                Integer boxedKey = key;
                ContentCache.lastAttempt.put(boxedKey, System.currentTimeMillis());
            } catch (Throwable inner) {
                // The throw skips the final removal below, so this line makes the inFlight removal
                // happen on this path too.
                ContentCache.inFlight.remove(key);
                throw inner;
            }
        }

        ContentCache.inFlight.remove(key);
    }
}
