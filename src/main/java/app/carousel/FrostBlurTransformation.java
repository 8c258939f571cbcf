/*
 * Coil transformation that shrinks any bitmap to 12×4 with filtering, ignoring the requested Size
 * and the source aspect ratio, so the result looks like a heavy blur when drawn larger.
 */
package app.carousel;

import android.graphics.Bitmap;

import coil.size.Size;
import coil.transform.Transformation;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class FrostBlurTransformation implements Transformation {
    @Override // coil.transform.Transformation
    public final String getCacheKey() {
        return "luma-nav-frost-12x4-v1";
    }

    @Override // coil.transform.Transformation
    public final Object transform(Bitmap bitmap, Size size, Continuation continuation) {
        Bitmap bitmapCreateScaledBitmap = Bitmap.createScaledBitmap(bitmap, 12, 4, true);
        Intrinsics.checkNotNullExpressionValue(bitmapCreateScaledBitmap, "createScaledBitmap(...)");
        return bitmapCreateScaledBitmap;
    }
}
