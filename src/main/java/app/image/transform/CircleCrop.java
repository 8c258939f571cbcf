/*
 * Crops a bitmap to a centred circle whose diameter is its shorter side, and never reads the
 * requested size. Every instance behaves the same, so all instances share one cache key, compare
 * equal and hash alike.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import imaging.ImageSize;

/**
 * Recorta a imagem em um círculo centralizado com o diâmetro do menor lado;
 * fora do círculo fica transparente.
 */
public final class CircleCrop implements ImageTransform {
    public final String className = CircleCrop.class.getName();

    @Override
    public Bitmap transform(Bitmap input, ImageSize size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // The output is a min×min square: for a 200×100 input, min is 100 and the radius is 50.
        int min = Math.min(input.getWidth(), input.getHeight());
        float radius = min / 2f;
        Bitmap.Config config = input.getConfig();
        if (config == null) config = Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(min, min, config);
        Canvas canvas = new Canvas(result);
        canvas.drawCircle(radius, radius, radius, paint); // máscara circular
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN)); // só onde houver máscara
        // A negative offset pushes the longer side off the canvas evenly: for 200×100, dx = 50 −
        // 100 = −50 and dy = 0, so 50 columns are lost on each side.
        float dx = radius - input.getWidth() / 2f;  // centraliza horizontalmente
        float dy = radius - input.getHeight() / 2f; // centraliza verticalmente
        canvas.drawBitmap(input, dx, dy, paint);
        return result;
    }

    @Override
    public String cacheKey() {
        return className;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return CircleCrop.class.hashCode();
    }
}
