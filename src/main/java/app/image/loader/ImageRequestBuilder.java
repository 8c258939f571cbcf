package app.image.loader;

import android.content.Context;
import app.image.ImageTuning;
import core.Lazy;
import core.LazyRef;

/**
 * What AuthManager's loader-builder role builds: the image loader's configuration (context,
 * request defaults, lazily built memory cache, disk cache and call factory, components, tuning).
 */
public final class ImageRequestBuilder {
    public final Context context;
    public final ImageOptions defaults;
    public final LazyRef memoryCache;
    public final Lazy diskCache;
    public final LazyRef callFactory;
    public final CacheSettings components;
    public final ImageTuning tuning;

    public ImageRequestBuilder(Context context, ImageOptions defaults, LazyRef memoryCache, Lazy diskCache,
            LazyRef callFactory, CacheSettings components, ImageTuning tuning) {
        this.context = context;
        this.defaults = defaults;
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
        this.callFactory = callFactory;
        this.components = components;
        this.tuning = tuning;
    }
}
