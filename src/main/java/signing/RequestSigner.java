/*
 * Signs backend requests with an HMAC key derived from the app's own signing certificate, and also
 * holds small character, string and number helpers. signHeaders derives the key once, stores it in
 * the shared cachedKey field, then hashes the body and signs a newline-joined canonical string,
 * using toHex for both digests. If the key cannot be derived, it returns an empty map rather than
 * failing.
 */
package signing;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import app.collections.EmptyMap;
import app.maps.MapBuilderKt;
import app.graphics.DrawableUtils;
import app.range.IntRange;
import kotlin.text.Charsets;
import kotlin.Pair;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Builds the per-request authentication headers for backend calls, plus small text helpers. */
public abstract class RequestSigner {

    /**
     * HMAC signing key derived from the app's own SHA-256 signing certificate
     * fingerprint. Cached after the first successful derivation.
     */
    public static volatile byte[] cachedKey;

    /**
     * Accepts only radix 2 through 36 inclusive; anything else throws with a message naming the
     * radix and the range.
     */
    public static void checkRadix(int radix) {
        if (!new IntRange(2, 36, 1).contains(radix)) {
            throw new IllegalArgumentException(DrawableUtils.buildMessage(radix, "radix ", " was not in valid range ")
                    .append(new IntRange(2, 36, 1)).toString());
        }
    }

    /**
     * Checks exact equality first, then with ignoreCase compares uppercase forms and finally the
     * lowercase of those uppercase forms, so 'a' and 'A' both become 'A' and match.
     */
    public static final boolean charEquals(char first, char second, boolean ignoreCase) {
        boolean equal = true;
        if (first == second) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        char firstUpper = Character.toUpperCase(first);
        char secondUpper = Character.toUpperCase(second);
        return firstUpper != secondUpper && Character.toLowerCase(firstUpper) != Character.toLowerCase(secondUpper)
                ? false : equal;
    }

    /**
     * Returns the timestamp and signature headers for the given request.
     *
     * The signature is an HMAC-SHA256 over method, path, timestamp and the
     * hex SHA-256 of the body, separated by newlines. Returns an empty map
     * when no signing key can be derived.
     */
    public static Map signHeaders(Context ctx, String method, String path, String body) {
        try {
            // Reads the volatile field once so the rest of the call uses one value; two threads
            // may both derive the key, but both use the same inputs.
            byte[] key = cachedKey;
            if (key == null) {
                key = null;
                byte[] fingerprint;
                try {
                    // 64 = GET_SIGNATURES
                    PackageInfo packageInfo = ctx.getPackageManager()
                            .getPackageArchiveInfo(ctx.getPackageCodePath(), 64);
                    if (packageInfo != null) {
                        Signature[] signatures = packageInfo.signatures;
                        if (signatures != null) {
                            Signature signature;
                            // Only the first certificate is used; an empty array counts as having
                            // no certificate.
                            if (signatures.length == 0) {
                                signature = null;
                            } else {
                                signature = signatures[0];
                            }
                            if (signature != null) {
                                fingerprint = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
                            } else {
                                fingerprint = null;
                            }
                        } else {
                            fingerprint = null;
                        }
                    } else {
                        fingerprint = null;
                    }
                } catch (Throwable e) {
                    fingerprint = null;
                }
                // The key is an HMAC-SHA256 over a fixed label, keyed by the 32-byte certificate
                // digest; it is cached only on success, so a failed derivation is retried on the
                // next call.
                if (fingerprint != null) {
                    byte[] label = "orbit-request-sign-v1".getBytes(Charsets.UTF_8);
                    Mac keyMac = Mac.getInstance("HmacSHA256");
                    keyMac.init(new SecretKeySpec(fingerprint, "HmacSHA256"));
                    key = keyMac.doFinal(label);
                    cachedKey = key;
                }
            }
            if (key == null) {
                return EmptyMap.INSTANCE;
            }
            String timestamp = String.valueOf(System.currentTimeMillis());
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // A null body is hashed as the empty string, so null and "" produce the same signature
            // input.
            String bodyText = body == null ? "" : body;
            Charset charset = Charsets.UTF_8;
            byte[] bodyBytes = bodyText.getBytes(charset);
            byte[] bodyHash = digest.digest(bodyBytes);
            // The verifier must rebuild these exact bytes, for example "GET\n/a\n<ts>\n<64 hex
            // chars>"; changing the field order or separators breaks every signature.
            byte[] canonical = (method + "\n" + path + "\n" + timestamp + "\n" + toHex(bodyHash)).getBytes(charset);
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            byte[] sig = mac.doFinal(canonical);
            String sigHex = toHex(sig);
            return MapBuilderKt.mapOf(new Pair("X-Orbit-Ts", timestamp), new Pair("X-Orbit-Sig", sigHex));
        } catch (Throwable e) {
            // Checked exceptions from getInstance or init leave unchanged but undeclared.
            throw sneakyThrow(e);
        }
    }

    public static String toHex(byte[] bytes) {
        // Each byte becomes two lowercase hex digits, high nibble first; for -1, the sign-extended
        // b >> 4 is masked to 15, giving "ff".
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit(b >> 4 & 0xf, 16));
            builder.append(Character.forDigit(b & 0xf, 16));
        }
        return builder.toString();
    }

    public static boolean isWhitespace(char c) {
        // Also counts Unicode space separators such as the no-break space, which
        // Character.isWhitespace alone rejects.
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    /** Alternates the characters of both strings; the first may be at most one character longer. */
    public static String interleave(String first, String second) {
        // For example, "abc" and "de" give "adbec"; the second string must be equal in length or
        // one shorter.
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int index = 0; index < first.length(); index++) {
            builder.append(first.charAt(index));
            if (second.length() > index) {
                builder.append(second.charAt(index));
            }
        }
        return builder.toString();
    }

    public static int roundToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Out-of-range values clamp, so 3e9 gives Integer.MAX_VALUE; otherwise Math.round rounds
        // half up, so 2.5 gives 3 and -2.5 gives -2.
        return value > 2.147483647E09 ? Integer.MAX_VALUE
                : value < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable is thrown; the
        // RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
