/*
 * Declares the constants SM, MD and LG plus one shared static ImageSizeLookup instance.
 */
package app.catalog;

import b3.ImageSizeLookup;

public enum ImageSize {
    SM,
    MD,
    LG;

    public static final ImageSizeLookup lookup = new ImageSizeLookup(13);

}
