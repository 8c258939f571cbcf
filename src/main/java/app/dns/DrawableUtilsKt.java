/*
 * Gathers static helpers: numeric clamping and range builders, a hex-with-XOR string decoder, a
 * sports source builder, and Android drawable compatibility shims. The path-data helpers parse
 * path strings into androidx PathDataNode arrays, copy those arrays, and test whether two arrays
 * line up for interpolation. The parser and the copier create nodes through one reflective helper.
 * The layout-direction shims call Drawable directly from API 23. Below that level they look the
 * method up by reflection once, caching the Method and a fetched flag in static fields shared by
 * every caller.
 */
package app.dns;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.PathParser.PathDataNode;
import androidx.core.graphics.drawable.WrappedDrawable;

import app.sports.SportSource;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class DrawableUtilsKt {
    /**
     * Cached handle for Drawable.setLayoutDirection(int); it stays null if the lookup failed and
     * is cleared after a failed invoke.
     */
    public static Method setLayoutDirectionMethod;
    /**
     * Set after the first lookup attempt whether or not it succeeded, so later calls skip the
     * lookup.
     */
    public static boolean setLayoutDirectionFetched;
    /**
     * The same pair of cached Method and fetched flag, for getLayoutDirection().
     */
    public static Method getLayoutDirectionMethod;
    public static boolean getLayoutDirectionFetched;

    /**
     * Each node's params array is cloned, so changing the copy leaves the source intact; a null
     * element throws NullPointerException.
     */
    public static PathDataNode[] deepCopyOfPathDataArray(PathDataNode[] source) {
        PathDataNode[] copy = new PathDataNode[source.length];

        for (int index = 0; index < source.length; ++index) {
            copy[index] = newPathNode(source[index].mType, source[index].mParams.clone());
        }

        return copy;
    }

    /**
     * With no transform, null and CharSequence values are appended directly, null becoming the
     * text null; a Character goes in as a single char and anything else via String.valueOf.
     */
    public static void appendElement(StringBuilder stringBuilder, Object o, kotlin.jvm.functions.Function1 transform) throws IOException {
        if (transform != null) {
            stringBuilder.append((CharSequence) transform.invoke(o));
        }
        else if (o == null || o instanceof CharSequence) {
            stringBuilder.append((CharSequence) o);
        }
        else if (o instanceof Character) {
            stringBuilder.append(((Character) o).charValue());
        }
        else {
            stringBuilder.append((CharSequence) String.valueOf(o));
        }
    }

    /**
     * Only command letters and parameter counts are compared, never values. Example: M with 2
     * params against L with 2 params returns false at that index, while M 2 against M 2 passes.
     */
    public static boolean canInterpolate(PathDataNode[] array, PathDataNode[] array2) {
        if (array == null || array2 == null) {
            return false;
        }
        if (array.length != array2.length) {
            return false;
        }
        for (int i = 0; i < array.length; ++i) {
            final PathDataNode pathNode = array[i];
            final char type = pathNode.mType;
            final PathDataNode pathNode2 = array2[i];
            if (type != pathNode2.mType || pathNode.mParams.length != pathNode2.mParams.length) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty range, with min above max, throws instead of picking a bound; min equal to max
     * returns that value. Example: (7, 0, 5) gives 5.
     */
    public static final long coerceLong(long value, long min, long max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * A NaN value fails both comparisons and is returned unchanged.
     */
    public static float coerceFloat(float value, float min, float max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * Example: (-3, 0, 10) gives 0 and (4, 0, 10) gives 4.
     */
    public static int coerceInt(int value, int min, int max) {
        if (min > max) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max + " is less than minimum " + min + ".");
        }
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

    // Decodes a hex string whose bytes were XOR-ed with 0x5A.
    public static final String decodeXorHex(final String hex) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(hex, "hex");
        // Integer division drops a trailing odd character, so an input of length 1 yields no
        // bytes.
        final int length = hex.length() / 2;
        final byte[] array = new byte[length];
        for (int i = 0; i < length; ++i) {
            String pair = hex.substring(i * 2, i * 2 + 2);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pair, "substring(...)");
            kotlin.text.CharsKt.checkRadix(16);
            // Each pair is read as base 16 and narrowed to a byte, so ff becomes -1; a non-hex
            // pair throws NumberFormatException.
            array[i] = (byte) Integer.parseInt(pair, 16);
        }
        final byte[] array2 = new byte[length];
        for (int j = 0; j < length; ++j) {
            // Example: the pair 1b parses to 0x1B, and XOR with 0x5A gives 0x41, which UTF-8 reads
            // as A.
            array2[j] = (byte) (array[j] ^ 0x5A);
        }
        Charset charset = kotlin.text.Charsets.UTF_8;
        return new String(array2, charset);
    }

    /**
     * The sign of the given step follows the range's direction, and fromClosedRange trims the last
     * element to one the step reaches. Example: 0..10 with step 3 gives 0, 3, 6, 9.
     */
    public static kotlin.ranges.IntProgression withStep(final kotlin.ranges.IntRange intRange, final int step) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(intRange, "<this>");
        boolean positive = step > 0;
        Integer value = step;
        if (!positive) {
            throw new IllegalArgumentException("Step must be positive, was: " + value + ".");
        }
        int signedStep = intRange.getStep() <= 0 ? -step : step;
        return kotlin.ranges.IntProgression.Companion.fromClosedRange(intRange.getFirst(), intRange.getLast(), signedStep);
    }

    public static long maxLong(final long value, final long other) {
        long result;
        if (value >= other) {
            result = value;
        }
        else {
            result = other;
        }
        return result;
    }

    public static long minLong(final long value, final long other) {
        long result;
        if (value <= other) {
            result = value;
        }
        else {
            result = other;
        }
        return result;
    }

    /**
     * NaN fails both comparisons and comes back unchanged. Example: 1.7 gives 1.0.
     */
    public static double coerceInUnitRange(double value) {
        if (value < 0.0) {
            return 0.0;
        }
        if (value > 1.0) {
            return 1.0;
        }
        return value;
    }

    public static kotlin.ranges.IntRange intRangeUntil(final int start, final int endExclusive) {
        // Subtracting 1 from Integer.MIN_VALUE would wrap to MAX_VALUE, so that end returns
        // IntRange.EMPTY instead. Example: (0, 5) gives 0..4.
        if (endExclusive <= Integer.MIN_VALUE) {
            return kotlin.ranges.IntRange.Companion.getEMPTY();
        }
        return new kotlin.ranges.IntRange(start, endExclusive - 1);
    }

    // Negative ids map to preview channels named "n" followed by the absolute id.
    public static SportSource buildSportsEndpoint(int id) {
        SportSource source;
        if (id < 0) {
            // Example: -42 gives channel n42 on dev_preview, while 42 gives channel 42 on
            // binstream_fb.
            String channel = "n".concat(kotlin.text.StringsKt.removePrefix(String.valueOf(id), "-"));
            source = new SportSource("soccer", "dev_preview", channel);
        } else {
            source = new SportSource("soccer", "binstream_fb", String.valueOf(id));
        }
        return source;
    }

    /**
     * From API 23 the drawable answers directly; below that, the method is looked up once and
     * reused, and 0 is returned whenever that path is unavailable or fails.
     */
    public static int getLayoutDirectionCompat(final Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable.getLayoutDirection();
        }
        if (!DrawableUtilsKt.getLayoutDirectionFetched) {
            try {
                final Method declaredMethod = Drawable.class.getDeclaredMethod("getLayoutDirection", (Class[])new Class[0]);
                DrawableUtilsKt.getLayoutDirectionMethod = declaredMethod;
                declaredMethod.setAccessible(true);
            }
            catch (NoSuchMethodException ex) {
                Log.i("DrawableCompat", "Failed to retrieve getLayoutDirection() method", (Throwable)ex);
            }
            // Set even after NoSuchMethodException, so the lookup and its log line are not
            // repeated.
            DrawableUtilsKt.getLayoutDirectionFetched = true;
        }
        if (DrawableUtilsKt.getLayoutDirectionMethod != null) {
            try {
                final Object invoke = DrawableUtilsKt.getLayoutDirectionMethod.invoke(drawable, new Object[0]);
                return (Integer) invoke;
            }
            catch (Exception ex2) {
                Log.i("DrawableCompat", "Failed to invoke getLayoutDirection() via reflection", (Throwable)ex2);
                // Clearing the handle while the fetched flag stays true makes later calls return 0
                // without trying again.
                DrawableUtilsKt.getLayoutDirectionMethod = null;
                return 0;
            }
        }
        return 0;
    }

    /**
     * Copies min(newLength, original.length) floats and leaves any extra slots at 0. Example: [1,
     * 2, 3] resized to 2 gives [1, 2], and resized to 4 gives [1, 2, 3, 0].
     */
    public static float[] resizeFloats(final float[] original, final int newLength) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        final int length = original.length;
        if (length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        final int min = Math.min(newLength, length);
        final float[] copy = new float[newLength];
        System.arraycopy(original, 0, copy, 0, min);
        return copy;
    }

    /**
     * Splits the text at each command letter and makes one PathDataNode per segment from its first
     * character and its numbers. Empty input gives an empty array.
     */
    public static PathDataNode[] parsePathData(final String pathData) {
        final ArrayList<PathDataNode> list = new ArrayList<>();
        // end starts past the first character so the letter opening a segment is not taken as its
        // end; each pass handles the segment [start, end).
        int end = 1;
        int start = 0;
        for (; end < pathData.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents.
            for (; end < pathData.length(); end++) {
                char c = pathData.charAt(end);
                // Each product is at most zero only when c lies between its two bounds, so this
                // tests for A to Z or a to z.
                if (((c - 90) * (c - 65) <= 0 || (c - 122) * (c - 97) <= 0) && c != 'e' && c != 'E') {
                    break;
                }
            }
            // Trimming lets spaces around a segment pass and leaves the command letter at index 0.
            String command = pathData.substring(start, end).trim();
            if (!command.isEmpty()) {
                float[] values;
                if (command.charAt(0) != 'z' && command.charAt(0) != 'Z') {
                    try {
                        // A segment cannot hold more numbers than characters, so its length bounds
                        // the count; resizeFloats trims the array to count afterwards.
                        float[] results = new float[command.length()];
                        int length = command.length();
                        // Parsing starts at 1 to skip the command letter. Example: M10-5.5.5
                        // yields 10, -5.5 and 0.5.
                        int position = 1;
                        int count = 0;
                        while (position < length) {
                            int index = position;
                            boolean lastIsExponent = false;
                            boolean secondDot = false;
                            boolean foundSeparator = false;
                            boolean endsWithNegOrDot = false;
                            // Scans one number and stops at a space, a comma, a minus that starts
                            // a new number, or a second dot.
                            for (; index < command.length(); index++) {
                                char c = command.charAt(index);
                                if (c != ' ') {
                                    if (c != 'E' && c != 'e') {
                                        switch (c) {
                                            case ',':
                                                lastIsExponent = false;
                                                foundSeparator = true;
                                                break;
                                            case '-':
                                                // A minus starts a new number unless it follows an exponent.
                                                if (index != position && !lastIsExponent) {
                                                    lastIsExponent = false;
                                                    foundSeparator = true;
                                                    endsWithNegOrDot = true;
                                                    break;
                                                }
                                                lastIsExponent = false;
                                                break;
                                            // A second dot within one number ends it and opens the
                                            // next, so .5.5 reads as .5 and .5.
                                            case '.':
                                                if (!secondDot) {
                                                    lastIsExponent = false;
                                                    secondDot = true;
                                                    break;
                                                }
                                                lastIsExponent = false;
                                                foundSeparator = true;
                                                endsWithNegOrDot = true;
                                                break;
                                            default:
                                                lastIsExponent = false;
                                                break;
                                        }
                                    } else {
                                        // After e or E, a following minus is taken as the exponent
                                        // sign, as in 1e-3.
                                        lastIsExponent = true;
                                    }
                                } else {
                                    // A space ends the number and is itself skipped.
                                    lastIsExponent = false;
                                    foundSeparator = true;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            // Back-to-back separators, such as a comma then a space, give an empty
                            // span, which is skipped.
                            if (position < index) {
                                results[count] = Float.parseFloat(command.substring(position, index));
                                count++;
                            }
                            // A minus or dot that ended the number stays as the first character of
                            // the next one; spaces and commas are consumed.
                            if (endsWithNegOrDot) {
                                position = index;
                            } else {
                                position = index + 1;
                            }
                        }
                        values = resizeFloats(results, count);
                    }
                    catch (final NumberFormatException cause) {
                        // A malformed number is rethrown as a RuntimeException naming the whole
                        // segment.
                        throw new RuntimeException("error in parsing \"" + command + "\"", cause);
                    }
                } else {
                    // Close-path commands get no parameters, and any digits after z are dropped.
                    values = new float[0];
                }
                final char type = command.charAt(0);
                list.add(newPathNode(type, values));
            }
            start = end;
        }
        // Covers a final single letter the loop never emits, such as Z in M1 2Z, and also a
        // one-character input.
        if (end - start == 1 && start < pathData.length()) {
            list.add(newPathNode(pathData.charAt(start), new float[0]));
        }
        return list.toArray(new PathDataNode[0]);
    }

    public static boolean setLayoutDirectionCompat(Drawable drawable, int i) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            // From API 23 the result comes from Drawable.setLayoutDirection. Below that it is true only when the
            // reflective call succeeds.
            result = drawable.setLayoutDirection(i);
            return result;
        }
        if (!setLayoutDirectionFetched) {
            try {
                setLayoutDirectionMethod = Drawable.class.getDeclaredMethod("setLayoutDirection", new Class[]{Integer.TYPE});
                setLayoutDirectionMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("DrawableCompat", "Failed to retrieve setLayoutDirection(int) method", e);
            }
            // Marked fetched even when the lookup fails, so the lookup is not repeated.
            setLayoutDirectionFetched = true;
        }
        if (setLayoutDirectionMethod != null) {
            try {
                setLayoutDirectionMethod.invoke(drawable, new Object[]{Integer.valueOf(i)});
                return true;
            } catch (Exception e2) {
                Log.i("DrawableCompat", "Failed to invoke setLayoutDirection(int) via reflection", e2);
                // After a failed invoke, later calls return false without retrying, since the flag
                // stays set.
                setLayoutDirectionMethod = null;
            }
        }
        return result;
    }

    /**
     * Calls Drawable.setTint directly with no API-level check, as do the two tint methods below.
     */
    public static void setTintCompat(Drawable drawable, int i) {
        drawable.setTint(i);
    }

    public static void setTintListCompat(Drawable drawable, ColorStateList colorStateList) {
        drawable.setTintList(colorStateList);
    }

    public static void setTintModeCompat(Drawable drawable, PorterDuff.Mode mode) {
        drawable.setTintMode(mode);
    }

    /**
     * On API 23+, or for a drawable already wrapped, the same instance is returned and no
     * wrapper is built.
     */
    public static Drawable wrapDrawableCompat(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= 23) {
            return drawable;
        }
        if (drawable instanceof WrappedDrawable) {
            return drawable;
        }
        return androidx.core.graphics.drawable.DrawableCompat.wrap(drawable);
    }

    // PathDataNode's constructor is package-private in androidx.core.
    private static PathDataNode newPathNode(char type, float[] params) {
        try {
            // The constructor is looked up on each call, and any reflective failure becomes an
            // IllegalStateException.
            java.lang.reflect.Constructor<PathDataNode> ctor = PathDataNode.class.getDeclaredConstructor(char.class, float[].class);
            ctor.setAccessible(true);
            return ctor.newInstance(type, params);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
