/*
 * Immutable set of image-loading options in which both flags are plain booleans and only the three
 * drawables may be null when hashed. copy$default builds a variant that can swap in a new scale
 * and a new RGB565 flag and copies everything else. equals and hashCode cover all fifteen fields.
 */
package app.image.request;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.image.options.Precision;
import app.transition.CrossFadeFactory;
import app.transition.TransitionFactory;
import coroutines.Dispatcher;
import kotlin.jvm.internal.Intrinsics;

public final class ImageOptions {
    public final boolean allowHardware;
    public final boolean allowRgb565;
    public final Bitmap.Config config;
    public final Drawable errorDrawable;
    public final Dispatcher errorFactory;
    public final Drawable fallbackDrawable;
    public final Dispatcher fallbackFactory;
    public final CachePolicy memoryCachePolicy;
    public final CachePolicy diskCachePolicy;
    public final CachePolicy networkCachePolicy;
    public final Drawable placeholderDrawable;
    public final Dispatcher placeholderFactory;
    public final Precision precision;
    public final TransitionFactory scale;
    public final Dispatcher transitionFactory;

    /**
     * Each argument is stored as given; the assignments pair parameters with fields by name, not
     * by position.
     */
    public ImageOptions(Dispatcher placeholderFactory, Dispatcher errorFactory, Dispatcher fallbackFactory, Dispatcher transitionFactory, TransitionFactory scale, Precision precision, Bitmap.Config config, boolean allowHardware, boolean allowRgb565, Drawable placeholderDrawable, Drawable errorDrawable, Drawable fallbackDrawable, CachePolicy memoryCachePolicy, CachePolicy diskCachePolicy, CachePolicy networkCachePolicy) {
        this.placeholderFactory = placeholderFactory;
        this.errorFactory = errorFactory;
        this.fallbackFactory = fallbackFactory;
        this.transitionFactory = transitionFactory;
        this.scale = scale;
        this.precision = precision;
        this.config = config;
        this.allowHardware = allowHardware;
        this.allowRgb565 = allowRgb565;
        this.placeholderDrawable = placeholderDrawable;
        this.errorDrawable = errorDrawable;
        this.fallbackDrawable = fallbackDrawable;
        this.memoryCachePolicy = memoryCachePolicy;
        this.diskCachePolicy = diskCachePolicy;
        this.networkCachePolicy = networkCachePolicy;
    }

    /**
     * Bit 16 set keeps the current scale, and clear uses crossFadeFactory. Bit 256 set keeps
     * allowRgb565, and clear uses z. Every other field is copied unchanged. For example, flags 16
     * keeps scale and sets allowRgb565 to z, flags 272 yields an equal copy, and flags 0 replaces
     * both.
     */
    public static ImageOptions copy$default(ImageOptions imageOptions, CrossFadeFactory crossFadeFactory, boolean z, int flags) {
        Dispatcher placeholderFactory = imageOptions.placeholderFactory;
        Dispatcher errorFactory = imageOptions.errorFactory;
        Dispatcher fallbackFactory = imageOptions.fallbackFactory;
        Dispatcher transitionFactory = imageOptions.transitionFactory;
        TransitionFactory scale = (flags & 16) != 0 ? imageOptions.scale : crossFadeFactory;
        Precision precision = imageOptions.precision;
        Bitmap.Config config = imageOptions.config;
        boolean allowHardware = imageOptions.allowHardware;
        boolean allowRgb565 = (flags & 256) != 0 ? imageOptions.allowRgb565 : z;
        Drawable placeholderDrawable = imageOptions.placeholderDrawable;
        Drawable errorDrawable = imageOptions.errorDrawable;
        Drawable fallbackDrawable = imageOptions.fallbackDrawable;
        CachePolicy memoryCachePolicy = imageOptions.memoryCachePolicy;
        CachePolicy diskCachePolicy = imageOptions.diskCachePolicy;
        CachePolicy networkCachePolicy = imageOptions.networkCachePolicy;
        return new ImageOptions(placeholderFactory, errorFactory, fallbackFactory, transitionFactory, scale, precision, config, allowHardware, allowRgb565, placeholderDrawable, errorDrawable, fallbackDrawable, memoryCachePolicy, diskCachePolicy, networkCachePolicy);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageOptions)) {
            return false;
        }
        ImageOptions imageOptions = (ImageOptions) obj;
        // Booleans and the fields compared with == must match exactly. Factories, scale and
        // drawables go through Intrinsics.areEqual, which accepts null.
        return Intrinsics.areEqual(this.placeholderFactory, imageOptions.placeholderFactory) && Intrinsics.areEqual(this.errorFactory, imageOptions.errorFactory) && Intrinsics.areEqual(this.fallbackFactory, imageOptions.fallbackFactory) && Intrinsics.areEqual(this.transitionFactory, imageOptions.transitionFactory) && Intrinsics.areEqual(this.scale, imageOptions.scale) && this.precision == imageOptions.precision && this.config == imageOptions.config && this.allowHardware == imageOptions.allowHardware && this.allowRgb565 == imageOptions.allowRgb565 && Intrinsics.areEqual(this.placeholderDrawable, imageOptions.placeholderDrawable) && Intrinsics.areEqual(this.errorDrawable, imageOptions.errorDrawable) && Intrinsics.areEqual(this.fallbackDrawable, imageOptions.fallbackDrawable) && this.memoryCachePolicy == imageOptions.memoryCachePolicy && this.diskCachePolicy == imageOptions.diskCachePolicy && this.networkCachePolicy == imageOptions.networkCachePolicy;
    }

    public final int hashCode() {
        // Same 31-multiplier chain in constructor order. The ten object fields other than the
        // drawables are dereferenced, so they must be non-null. Booleans add 1231 for true and
        // 1237 for false, as Boolean.hashCode does, and a null drawable adds 0.
        int hash = (((this.config.hashCode() + ((this.precision.hashCode() + ((this.scale.hashCode() + ((this.transitionFactory.hashCode() + ((this.fallbackFactory.hashCode() + ((this.errorFactory.hashCode() + (this.placeholderFactory.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31) + (this.allowHardware ? 1231 : 1237)) * 31;
        return this.networkCachePolicy.hashCode() + ((this.diskCachePolicy.hashCode() + ((this.memoryCachePolicy.hashCode() + (((this.fallbackDrawable != null ? this.fallbackDrawable.hashCode() : 0) + (((this.errorDrawable != null ? this.errorDrawable.hashCode() : 0) + (((this.placeholderDrawable != null ? this.placeholderDrawable.hashCode() : 0) + ((this.allowRgb565 ? 1231 : 1237) + hash) * 31) * 31)) * 31)) * 31)) * 31)) * 31);
    }
}
