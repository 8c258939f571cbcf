package app.util;

import android.content.Context;

import app.catalog.Section;
import app.session.RuntimeCredentials;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import kotlin.collections.EmptyList;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function1;

/**
 * Shared app state and small helpers: the runtime credentials of the last grant, redeem-code
 * input, date formatting in the device's zone, comparators, HTTP header checks and QR encoding.
 */
public final class AppConfig {
    /** Digits in a redeem code; the input field shows them in groups of four. */
    public static final int CODE_LENGTH = 16;

    /** The P2P and IPTV credentials of the last session grant, or null when there is none. */
    public static volatile RuntimeCredentials credentials;

    private AppConfig() {
    }

    /** The code as typed, with separators and anything else that is no digit dropped. */
    public static String normalizeCode(String input) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }

    /** The home section of a config version before (or without) its rows: titled "v<version>", empty. */
    public static Section fromVersion(long configVersion) {
        return new Section("v" + configVersion, EmptyList.INSTANCE);
    }

    /** A normalized code is valid when it holds exactly CODE_LENGTH digits. */
    public static boolean isValidCode(String code) {
        return code != null && code.length() == CODE_LENGTH && normalizeCode(code).equals(code);
    }

    /** Size and step of a chunked split must both be positive. */
    public static void checkGroupSize(int size, int step) {
        if (size <= 0 || step <= 0) {
            throw new IllegalArgumentException(size != step
                    ? "Both size " + size + " and step " + step + " must be greater than zero."
                    : "size " + size + " must be greater than zero.");
        }
    }

    /** The zone that times are shown in: the device's own. */
    public static TimeZone timeZoneFor(Context context) {
        return TimeZone.getDefault();
    }

    public static TimeZone timeZoneOf(Context context) {
        return timeZoneFor(context);
    }

    /** The time in ms written with the pattern in the given zone. */
    public static String formatDate(long timeMs, String pattern, TimeZone zone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(zone);
        return format.format(new Date(timeMs));
    }

    public static String formatTime(long timeMs, String pattern, TimeZone zone) {
        return formatDate(timeMs, pattern, zone);
    }

    public static int compareLong(long a, long b) {
        return Long.compare(a, b);
    }

    /** Natural order of two ids, a null id first. */
    public static int compareIds(Comparable a, Comparable b) {
        return ComparisonsKt.compareValues(a, b);
    }

    /** Orders by the first key, then by the second. */
    public static Comparator compareBy(Function1 first, Function1 second) {
        return ComparisonsKt.compareBy(first, second);
    }

    public static Comparator comparing(Function1 first, Function1 second) {
        return compareBy(first, second);
    }

    /** An HTTP header name: not empty, printable ASCII only. */
    public static void checkHeaderName(String name) {
        if (name.length() == 0) {
            throw new IllegalArgumentException("name is empty");
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c <= ' ' || c >= '\u007f') {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
            }
        }
    }

    /** An HTTP header value: tab or printable ASCII only. */
    public static void checkHeaderValue(String value, String name) {
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c != '\t' && (c < ' ' || c >= '\u007f')) {
                throw new IllegalArgumentException(String.format(Locale.US,
                        "Unexpected char %#04x at %d in %s value", (int) c, i, name));
            }
        }
    }

    /** The QR code of the text as a module matrix of the given size. */
    public static BitMatrix encodeQr(String text, int width, int height, Map<EncodeHintType, ?> hints)
            throws WriterException {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
    }
}
