/*
 * Kotlin Lambda that only bundles three maps handed in by the caller, with no logic of its own:
 * two concurrent maps and one LinkedHashMap.
 */
package app.ui2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Lambda;

public final class ImageCacheState extends Lambda implements kotlin.Function {
    public final ConcurrentHashMap cache;
    public final LinkedHashMap lruCache;
    public final ConcurrentHashMap pending;

    public ImageCacheState(final ConcurrentHashMap cache, final LinkedHashMap lruCache, final ConcurrentHashMap pending) {
        // 9 is the arity passed to Kotlin's Lambda base.
        super(9);
        this.cache = cache;
        this.lruCache = lruCache;
        this.pending = pending;
    }
}
