/*
 * Shared static state for loading episode lists by integer id. cache maps an id to its CacheEntry,
 * lastAttempt and inFlight throttle and deduplicate loads, and loader runs those loads.
 */
package app.cache2;

import java.util.concurrent.ConcurrentHashMap;

import app.ui2.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ContentCache {
    public final static ContentCache instance;
    public static final ConcurrentHashMap<Integer, CacheEntry> cache;
    // time of the last load attempt per id
    public static final ConcurrentHashMap<Integer, Long> lastAttempt;
    // ids whose load is queued or running
    public static final ConcurrentHashMap.KeySetView<Integer, Boolean> inFlight;
    public static final ExecutorService loader;

    static {
        instance = new ContentCache();
        cache = new ConcurrentHashMap<>();
        lastAttempt = new ConcurrentHashMap<>();
        inFlight = ConcurrentHashMap.newKeySet();
        // With a single worker thread, queued loads run one at a time in submission order.
        loader = Executors.newSingleThreadExecutor(new NamedThreadFactory(1));
    }
}
