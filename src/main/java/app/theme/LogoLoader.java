/*
 * Loads a logo from an http(s) URL into an ImageView, showing an optional fallback TextView
 * whenever no usable image is available. load trims the URL and looks for the bytes first in an
 * in-memory map, then in a per-URL file under the app cache directory, and shows a hit at once. On
 * a miss it hides the image, shows the fallback and queues a BackgroundTask on the single-thread
 * executor. The other static helpers download size-capped bytes, scale a decoded bitmap to the
 * view's height, and switch the visibility of the two views.
 */
package app.theme;

import okhttp3.Response;
import okhttp3.ResponseBody;
import app.background.BackgroundTask;
import app.dns.HttpHelperKt;
import app.reader.SessionFileIO;
import app.util2.AppUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.collections.MapsKt;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.jvm.internal.Intrinsics;

import text.DateUtils2;
import text.StringUtils;

public abstract class LogoLoader {
    /**
     * Being single-threaded, the executor runs queued tasks one at a time in the order they were
     * submitted.
     */
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Runnables posted to this handler run on the main (UI) thread.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the trimmed URL; a plain HashMap with no synchronization.
     */
    public static final HashMap<String, byte[]> CACHE = new HashMap<>();

    public static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "theme-logo");
        dir.mkdirs();
        // toHexString treats the hash as unsigned, so a negative hash still gives plain hex
        // digits; a hash of 255 gives "logo_ff.img".
        return new File(dir, "logo_" + Integer.toHexString(url.hashCode()) + ".img");
    }

    public static byte[] download(String url) {
        Response resp = HttpHelperKt.getRawResponse(url, 8000, 12000, MapsKt.emptyMap());
        // This stays null on a non-success status or a missing body, so callers get null rather
        // than an exception in those cases.
        byte[] result = null;
        try {
            if (resp.isSuccessful()) {
                ResponseBody body = resp.body();
                if (body != null) {
                    InputStream input = body.source().inputStream();
                    try {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        long total = 0;
                        while (true) {
                            int len = input.read(buffer);
                            // A read of 0 is treated like end of stream (-1).
                            if (len <= 0) {
                                result = buf.toByteArray();
                                break;
                            }
                            total += (long) len;
                            // Logos larger than 3 MiB are not loaded
                            if (total > 3145728) {
                                // This break skips toByteArray, so an oversized logo returns null
                                // rather than a truncated image.
                                break;
                            }
                            buf.write(buffer, 0, len);
                        }
                    } catch (Throwable readError) {
                        // The stream is closed with the read error attached before rethrowing; the
                        // outer catch then closes the response as well.
                        AppUtils.closeFinally(input, readError);
                        throw sneakyThrow(readError);
                    }
                    AppUtils.closeFinally(input, null);
                }
            }
        } catch (Throwable error) {
            AppUtils.closeFinally(resp, error);
            throw sneakyThrow(error);
        }
        AppUtils.closeFinally(resp, null);
        return result;
    }

    public static Bitmap decodeScaled(ImageView imageView, byte[] bytes) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This bounds-only pass fills outWidth and outHeight without allocating pixels; data that
        // is not an image leaves them non-positive, which gives null below.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        int srcW = bounds.outWidth;
        int srcH = bounds.outHeight;
        if (srcW <= 0 || srcH <= 0) {
            return null;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        Integer layoutHeight = lp != null ? Integer.valueOf(lp.height) : null;
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are non-positive, so they count as having no
        // fixed height.
        if (layoutHeight != null && layoutHeight.intValue() <= 0) {
            layoutHeight = null;
        }
        // Without a fixed layout height the logo is limited to 24dp
        int maxHeightPx = layoutHeight != null ? layoutHeight.intValue() : (int) (24 * imageView.getResources().getDisplayMetrics().density);
        // Largest power-of-two sample size that keeps the decoded height at or above the target
        int sampleSize = 1;
        // For srcH 400 and maxHeightPx 48: 200, 100 and 50 are all at least 48, so sampleSize
        // becomes 8; 25 is below 48, so the loop stops.
        while (srcH / (sampleSize * 2) >= maxHeightPx) {
            sampleSize *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sampleSize;
        Bitmap raw = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
        if (raw == null) {
            return null;
        }
        // A decode that already fits is returned without a second scaled copy.
        if (raw.getHeight() <= maxHeightPx) {
            return raw;
        }
        float ratio = (float) maxHeightPx / raw.getHeight();
        // Continuing the example with an 800x400 source decoded at 100x50: ratio is 0.96, so the
        // result is 96x48. The width is clamped to at least 1 for very tall, narrow images.
        int targetW = (int) (ratio * raw.getWidth());
        return Bitmap.createScaledBitmap(raw, targetW < 1 ? 1 : targetW, maxHeightPx, true);
    }

    /**
     * Any exception during decoding is handled the same way as a null bitmap: the image is hidden
     * (GONE = 8) and the fallback is shown (VISIBLE = 0).
     */
    public static void showImageOrFallback(ImageView imageView, TextView fallbackView, byte[] bytes) {
        try {
            Bitmap bmp = decodeScaled(imageView, bytes);
            if (bmp == null) {
                imageView.setVisibility(8);
                if (fallbackView != null) {
                    fallbackView.setVisibility(0);
                }
                return;
            }
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bmp));
            imageView.setVisibility(0);
            if (fallbackView != null) {
                fallbackView.setVisibility(8);
            }
        } catch (Exception e) {
            imageView.setVisibility(8);
            if (fallbackView != null) {
                fallbackView.setVisibility(0);
            }
        }
    }

    /**
     * Decodes at full size with no scaling, and has no fallback view.
     */
    public static void showImage(ImageView imageView, byte[] bytes) {
        try {
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bmp == null) {
                imageView.setVisibility(8);
                return;
            }
            imageView.setImageDrawable(new BitmapDrawable(imageView.getResources(), bmp));
            imageView.setVisibility(0);
        } catch (Exception e) {
            imageView.setVisibility(8);
        }
    }

    /**
     * Only the header dimensions are checked. Null bytes throw inside the try and give false.
     */
    public static boolean isValidImage(byte[] bytes) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
            if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static void load(Context ctx, String url, ImageView imageView, TextView fallbackView) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(url, "url");
        String cleanUrl = DateUtils2.trim(url).toString();
        // A prefix check on "http" also accepts https URLs.
        if (StringUtils.isBlank(cleanUrl) || !StringUtils.startsWith(cleanUrl, "http", false)) {
            imageView.setVisibility(8);
            if (fallbackView != null) {
                fallbackView.setVisibility(0);
                return;
            }
            return;
        }
        byte[] cached = CACHE.get(cleanUrl);
        if (cached != null) {
            showImageOrFallback(imageView, fallbackView, cached);
            return;
        }
        File diskFile = cacheFile(ctx, cleanUrl);
        // An empty file is treated as a miss, so the logo is fetched again.
        if (diskFile.exists() && diskFile.length() > 0) {
            byte[] diskBytes = SessionFileIO.readBytes(diskFile);
            // Disk bytes are copied into the memory map, so the next load for this URL skips the
            // file read.
            CACHE.put(cleanUrl, diskBytes);
            showImageOrFallback(imageView, fallbackView, diskBytes);
            return;
        }
        // The fallback stays visible while the background fetch is pending.
        imageView.setVisibility(8);
        if (fallbackView != null) {
            fallbackView.setVisibility(0);
        }
        EXECUTOR.execute(new BackgroundTask(cleanUrl, diskFile, imageView, fallbackView, 11));
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the compiler treats this throw as unchecked. The RuntimeException
        // return type is never produced; it only lets callers write "throw sneakyThrow(e)".
        throw (T) thrown;
    }
}
