package app.image;

import coil.decode.ExifOrientationPolicy;

/**
 * The image loader's tuning that AuthManager's loader-builder role keeps (Coil's ImageLoaderOptions
 * under the app's shrunk name): cache-key and network-observer flags, how many bitmaps decode at
 * once, and the EXIF orientation policy.
 */
public final class ImageTuning {
    public final boolean addLastModifiedToCacheKey;
    public final boolean networkObserverEnabled;
    public final boolean respectCacheHeaders;
    public final int bitmapParallelism;
    public final ExifOrientationPolicy exifOrientationPolicy;

    public ImageTuning(boolean addLastModifiedToCacheKey, boolean networkObserverEnabled, boolean respectCacheHeaders,
            int bitmapParallelism, ExifOrientationPolicy exifOrientationPolicy) {
        this.addLastModifiedToCacheKey = addLastModifiedToCacheKey;
        this.networkObserverEnabled = networkObserverEnabled;
        this.respectCacheHeaders = respectCacheHeaders;
        this.bitmapParallelism = bitmapParallelism;
        this.exifOrientationPolicy = exifOrientationPolicy;
    }
}
