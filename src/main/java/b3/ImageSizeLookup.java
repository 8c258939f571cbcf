package b3;

/**
 * Shrunk per-enum holder that an enum keeps next to its constants; index tells which enum it
 * belongs to (13 is app.catalog.ImageSize). Nothing reads it.
 */
public final class ImageSizeLookup {
    public final int index;

    public ImageSizeLookup(int index) {
        this.index = index;
    }
}
