/*
 * Draws a bitmap into an output of the requested size with all four corners rounded at radius 14,
 * scaling the source uniformly and centring it. The output size is resolved first; then a shader
 * carries the placed image, and a rounded-rectangle path is filled with that shader. The radii are
 * fixed, so all instances share one cache key, compare equal and hash alike.
 */
package app.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import app.util2.AppUtils;
import kotlin.Pair;
import imaging.ImageOptions;
import imaging.ImageSize;
import imaging.PixelSize;
import kotlin.jvm.internal.Intrinsics;
import signing.RequestSigner;

/**
 * Recorta o bitmap com cantos arredondados (raio 14 em todos os cantos). Usa um {@link BitmapShader}
 * ajustado ao tamanho de saída e desenha um retângulo arredondado via {@link Path}.
 */
public final class RoundedCorners implements ImageTransform {
    public final String cacheKey = RoundedCorners.class.getName().concat("-14.0,14.0,14.0,14.0");

    @Override
    public Bitmap transform(Bitmap input, ImageSize size) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        int outWidth, outHeight;
        // ORIGINAL keeps the source dimensions, and two pixel sides are used as given; the shader
        // below keeps the aspect ratio by cropping instead of stretching.
        if (Intrinsics.areEqual(size, ImageSize.ORIGINAL)) {
            Pair<Integer, Integer> dim = new Pair<>(input.getWidth(), input.getHeight());
            outWidth = dim.getFirst();
            outHeight = dim.getSecond();
        } else if (size.width instanceof PixelSize && size.height instanceof PixelSize) {
            outWidth = ((PixelSize) size.width).pixels;
            outHeight = ((PixelSize) size.height).pixels;
        } else {
            int sourceWidth = input.getWidth();
            int sourceHeight = input.getHeight();
            // A side that is not a pixel count reaches computeScale as Integer.MIN_VALUE, and both
            // source sides are multiplied by the resulting scale and rounded.
            int maxWidth = size.width instanceof PixelSize ? ((PixelSize) size.width).pixels : Integer.MIN_VALUE;
            int maxHeight = size.height instanceof PixelSize ? ((PixelSize) size.height).pixels : Integer.MIN_VALUE;
            double multiplier = AppUtils.computeScale(sourceWidth, sourceHeight, maxWidth, maxHeight, ImageOptions.FILL);
            outWidth = RequestSigner.roundToInt(sourceWidth * multiplier);
            outHeight = RequestSigner.roundToInt(sourceHeight * multiplier);
        }

        Bitmap.Config config = input.getConfig();
        if (config == null) config = Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(outWidth, outHeight, config);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR); // começa transparente

        // Enquadra o bitmap preenchendo a saída (center-crop: mantém a proporção
        // preenchendo o alvo) e o usa como preenchimento (fill) da forma arredondada.
        Matrix matrix = new Matrix();
        double multiplier = AppUtils.computeScale(input.getWidth(), input.getHeight(), outWidth, outHeight, ImageOptions.FILL);
        float m = (float) multiplier;
        // If the scale were 1.6 for a 100×50 source drawn into 80×80, trX = (80 − 160) / 2 = −40
        // and trY = (80 − 80) / 2 = 0, cutting 40 pixels from each side.
        float trX = (outWidth - input.getWidth() * m) / 2f; // centraliza na diferença de largura
        float trY = (outHeight - input.getHeight() * m) / 2f;
        matrix.setTranslate(trX, trY);
        // preScale applies the scale before the translation, so trX and trY stay in output pixels.
        matrix.preScale(m, m); // escala uniforme
        // CLAMP repeats edge pixels wherever the placed image does not reach.
        Shader shader = new BitmapShader(input, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);

        // The eight values give an x and a y radius for each corner in turn: top-left, top-right,
        // bottom-right, bottom-left.
        float[] radii = {14.0F, 14.0F, 14.0F, 14.0F, 14.0F, 14.0F, 14.0F, 14.0F}; // mesmo raio em todos os cantos
        RectF rect = new RectF(0f, 0f, canvas.getWidth(), canvas.getHeight());
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW); // retângulo com os cantos arredondados
        canvas.drawPath(path, paint);
        return result;
    }

    @Override
    public String cacheKey() {
        return cacheKey;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof RoundedCorners;
    }

    @Override
    public int hashCode() {
        // Built from the four radii with a 31 multiplier, so the value is the same for every
        // instance, matching equals.
        int result = (31 * Float.floatToIntBits(14.0F)) + Float.floatToIntBits(14.0F);
        result = (31 * result) + Float.floatToIntBits(14.0F);
        return (31 * result) + Float.floatToIntBits(14.0F);
    }
}
