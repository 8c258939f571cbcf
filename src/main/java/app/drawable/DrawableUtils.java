package app.drawable;

/** Shrunk helpers of the data classes: hashCode() chaining and toString() endings. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int hashString(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String appendLast(StringBuilder sb, boolean value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String appendLong(StringBuilder sb, long value, String close) {
        return sb.append(value).append(close).toString();
    }
}
