package helpers;

/** Shrunk helpers of the data classes: hashCode() chaining and toString() endings. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String finish(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    /** prefix + first + middle + second, as "ijk error what=1 extra=2". */
    public static String joinInts(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** Takes a value that must be there; fails on null as the cast it stands for would. */
    public static void consume(Object value) {
        java.util.Objects.requireNonNull(value);
    }
}
