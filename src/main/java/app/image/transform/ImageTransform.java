package app.image.transform;

import android.graphics.Bitmap;

import imaging.ImageSize;

/**
 * Transformação aplicada a um bitmap. A {@link #cacheKey()} identifica a transformação.
 */
public interface ImageTransform {
    /**
     * Implementations shown draw into a new bitmap and leave the input unchanged.
     */
    Bitmap transform(Bitmap bitmap, ImageSize imageSize);

    String cacheKey();
}
