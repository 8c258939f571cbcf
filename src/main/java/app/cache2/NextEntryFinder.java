package app.cache2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlin.jvm.internal.Intrinsics;

public final class NextEntryFinder extends kotlin.jvm.internal.FunctionReferenceImpl implements Function3 {
    public NextEntryFinder(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    // returns the first cached episode ordered after the given season and episode
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int intValue = ((Number) p1).intValue();
        int intValue2 = ((Number) p2).intValue();
        int intValue3 = ((Number) p3).intValue();
        // A stale or missing entry only queues a reload. This lookup still answers from whatever
        // is cached now.
        CacheEntry cacheEntry = ContentCache.cache.get(intValue);
        // reload entries older than six hours
        if (cacheEntry == null || System.currentTimeMillis() - cacheEntry.timestamp > 21600000L) {
            Long lastAttempt = ContentCache.lastAttempt.get(intValue);
            // at most one attempt every ten minutes
            if (lastAttempt == null || System.currentTimeMillis() - lastAttempt >= 600000L) {
                Integer key = intValue;
                // add returns false if the id is already queued or running, so each id has at most
                // one load pending at a time.
                if (ContentCache.inFlight.add(key)) {
                    SeriesCacheLoader seriesCacheLoader = new SeriesCacheLoader(intValue);
                    ContentCache.loader.execute(seriesCacheLoader);
                }
            }
        }
        Object found = null;
        if (cacheEntry != null) {
            kotlin.text.Regex order = EpisodeOrder.value;
            Iterable ordered = cacheEntry.episodes;
            Intrinsics.checkNotNullParameter(ordered, "ordered");
            EpisodeRef target = new EpisodeRef(intValue2, intValue3);
            // The first candidate in list order that compares greater wins. For example, target
            // S1E3 gives S1E4, or S2E1 if season 1 ends at E3.
            for (Object candidate : ordered) {
                EpisodeRef episodeRef = (EpisodeRef) candidate;
                Function1[] selectors = {EntryTransform.SEASON, EntryTransform.EPISODE};
                int index = 0;
                int comparison;
                while (true) {
                    // Equal season and episode compare as 0, so the target episode itself is
                    // skipped.
                    if (index >= 2) {
                        comparison = 0;
                        break;
                    }
                    Function1 selector = selectors[index];
                    comparison = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(episodeRef), (Comparable) selector.invoke(target));
                    if (comparison != 0) {
                        break;
                    }
                    index++;
                }
                if (comparison > 0) {
                    found = candidate;
                    break;
                }
            }
            return (EpisodeRef) found;
        }
        // With nothing cached, this returns null even when a load was just queued.
        return found;
    }
}
