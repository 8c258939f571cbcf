/*
 * An image transform that shrinks any bitmap to 12×4 pixels with filtering, leaving only averaged
 * colour. cacheKey returns a fixed string that identifies this transform.
 */
package app.carousel;

import android.graphics.Bitmap;

import app.image.transform.ImageTransform;

import o0.h_2;

import kotlin.jvm.internal.Intrinsics;

public final class FrostBlurTransformation implements ImageTransform {
    @Override // app.image.transform.ImageTransform
    public final String cacheKey() {
        return "luma-nav-frost-12x4-v1";
    }

    @Override // app.image.transform.ImageTransform
    public final Bitmap transform(Bitmap bitmap, h_2 size) {
        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, 12, 4, true);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateScaledBitmap, "createScaledBitmap(...)");
        return bitmapCreateScaledBitmap;
    }
}
