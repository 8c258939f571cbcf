/*
 * Immutable bundle of optional image-loading settings. It covers the lifecycle, fetching and
 * decoding, the placeholder, error, fallback and transition factories, output format and the
 * memory, disk and network cache policies. equals and hashCode accept null in every field. Two
 * bundles built from the same values are therefore interchangeable as map keys.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.support.v4.media.session.Lifecycle;

import app.image.options.DecodeMode;
import app.image.options.Fetcher;
import app.image.options.Precision;
import app.transition.TransitionFactory;
import coroutines.Dispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class ImageDefaults {
    public final Lifecycle lifecycle;
    public final Fetcher fetcher;
    public final DecodeMode decoder;
    public final Dispatcher placeholderFactory;
    public final Dispatcher errorFactory;
    public final Dispatcher fallbackFactory;
    public final Dispatcher transitionFactory;
    public final TransitionFactory scale;
    public final Precision precision;
    public final Bitmap.Config config;
    /**
     * These flags use the Boolean wrapper, so null stays distinct from false in equals and
     * hashCode.
     */
    public final Boolean allowHardware;
    public final Boolean allowRgb565;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;

    /**
     * Takes every setting in field order; any argument may be null.
     */
    public ImageDefaults(Lifecycle lifecycle, Fetcher fetcher, DecodeMode decoder, Dispatcher placeholderFactory, Dispatcher errorFactory, Dispatcher fallbackFactory, Dispatcher transitionFactory, TransitionFactory scale, Precision precision, Bitmap.Config config, Boolean allowHardware, Boolean allowRgb565, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
        this.lifecycle = lifecycle;
        this.fetcher = fetcher;
        this.decoder = decoder;
        this.placeholderFactory = placeholderFactory;
        this.errorFactory = errorFactory;
        this.fallbackFactory = fallbackFactory;
        this.transitionFactory = transitionFactory;
        this.scale = scale;
        this.precision = precision;
        this.config = config;
        this.allowHardware = allowHardware;
        this.allowRgb565 = allowRgb565;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageDefaults)) {
            return false;
        }
        ImageDefaults imageDefaults = (ImageDefaults) obj;
        // Fields compared with == (decoder, precision, config and the three cache policies) match
        // only the same instance. The rest go through Intrinsics.areEqual, which accepts null on
        // both sides.
        return Intrinsics.areEqual(this.lifecycle, imageDefaults.lifecycle) && Intrinsics.areEqual(this.fetcher, imageDefaults.fetcher) && this.decoder == imageDefaults.decoder && Intrinsics.areEqual(this.placeholderFactory, imageDefaults.placeholderFactory) && Intrinsics.areEqual(this.errorFactory, imageDefaults.errorFactory) && Intrinsics.areEqual(this.fallbackFactory, imageDefaults.fallbackFactory) && Intrinsics.areEqual(this.transitionFactory, imageDefaults.transitionFactory) && Intrinsics.areEqual(this.scale, imageDefaults.scale) && this.precision == imageDefaults.precision && this.config == imageDefaults.config && Intrinsics.areEqual(this.allowHardware, imageDefaults.allowHardware) && Intrinsics.areEqual(this.allowRgb565, imageDefaults.allowRgb565) && this.memoryCachePolicy == imageDefaults.memoryCachePolicy && this.diskCachePolicy == imageDefaults.diskCachePolicy && this.networkCachePolicy == imageDefaults.networkCachePolicy;
    }

    /**
     * A 31-multiplier chain over all fifteen fields in declaration order, where each null adds 0.
     * When only networkCachePolicy is set, every earlier step stays 0 and the result is its hash
     * alone. When only lifecycle is set with hash h, the result is h times 31 to the 14th power,
     * wrapping on int overflow.
     */
    public final int hashCode() {
        Lifecycle lifecycle = this.lifecycle;
        int result = (lifecycle != null ? lifecycle.hashCode() : 0) * 31;
        Fetcher fetcher = this.fetcher;
        result = (result + (fetcher != null ? fetcher.hashCode() : 0)) * 31;
        DecodeMode decoder = this.decoder;
        result = (result + (decoder != null ? decoder.hashCode() : 0)) * 31;
        Dispatcher placeholderFactory = this.placeholderFactory;
        result = (result + (placeholderFactory != null ? placeholderFactory.hashCode() : 0)) * 31;
        Dispatcher errorFactory = this.errorFactory;
        result = (result + (errorFactory != null ? errorFactory.hashCode() : 0)) * 31;
        Dispatcher fallbackFactory = this.fallbackFactory;
        result = (result + (fallbackFactory != null ? fallbackFactory.hashCode() : 0)) * 31;
        Dispatcher transitionFactory = this.transitionFactory;
        result = (result + (transitionFactory != null ? transitionFactory.hashCode() : 0)) * 31;
        TransitionFactory scale = this.scale;
        result = (result + (scale != null ? scale.hashCode() : 0)) * 31;
        Precision precision = this.precision;
        result = (result + (precision != null ? precision.hashCode() : 0)) * 31;
        Bitmap.Config config = this.config;
        result = (result + (config != null ? config.hashCode() : 0)) * 31;
        Boolean allowHardware = this.allowHardware;
        result = (result + (allowHardware != null ? allowHardware.hashCode() : 0)) * 31;
        Boolean allowRgb565 = this.allowRgb565;
        result = (result + (allowRgb565 != null ? allowRgb565.hashCode() : 0)) * 31;
        CachePolicy memoryCachePolicy = this.memoryCachePolicy;
        result = (result + (memoryCachePolicy != null ? memoryCachePolicy.hashCode() : 0)) * 31;
        CachePolicy diskCachePolicy = this.diskCachePolicy;
        result = (result + (diskCachePolicy != null ? diskCachePolicy.hashCode() : 0)) * 31;
        CachePolicy networkCachePolicy = this.networkCachePolicy;
        return result + (networkCachePolicy != null ? networkCachePolicy.hashCode() : 0);
    }
}
