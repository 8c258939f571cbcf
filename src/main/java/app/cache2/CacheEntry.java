/*
 * Pairs a timestamp with an episode list; SeriesCacheLoader stores one per series id in
 * ContentCache.cache.
 */
package app.cache2;

import java.util.List;

public final class CacheEntry {
    public final long timestamp;
    public final List episodes;

    public CacheEntry(long timestamp, List episodes) {
        this.timestamp = timestamp;
        this.episodes = episodes;
    }
}
