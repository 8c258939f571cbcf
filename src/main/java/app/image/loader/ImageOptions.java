package app.image.loader;

import coil.transition.Transition;

/**
 * The request defaults AuthManager's loader-builder role changes: the transition factory and
 * whether RGB_565 bitmaps are allowed. (app.image.request.ImageOptions, the full copy of Coil's
 * request defaults, stays out of the build.)
 */
public final class ImageOptions {
    public final Transition.Factory transitionFactory;
    public final boolean allowRgb565;

    public ImageOptions(Transition.Factory transitionFactory, boolean allowRgb565) {
        this.transitionFactory = transitionFactory;
        this.allowRgb565 = allowRgb565;
    }

    /**
     * A copy: bit 0x10 of mask keeps the transition factory (else the given one), bit 0x100 keeps
     * allowRgb565 (else the given value).
     */
    public static ImageOptions copy(ImageOptions options, Transition.Factory transitionFactory, boolean allowRgb565, int mask) {
        return new ImageOptions((mask & 0x10) != 0 ? options.transitionFactory : transitionFactory,
                (mask & 0x100) != 0 ? options.allowRgb565 : allowRgb565);
    }
}
