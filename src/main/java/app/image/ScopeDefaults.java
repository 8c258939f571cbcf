package app.image;

import app.image.loader.ImageOptions;

/** The default request options a new image-loader builder starts from. */
public final class ScopeDefaults {
    public static final ImageOptions DEFAULT_OPTIONS = new ImageOptions(null, false);

    private ScopeDefaults() {
    }
}
