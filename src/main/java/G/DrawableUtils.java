package G;

/** Shrunk helpers of the data classes: hashCode() chaining and toString() endings. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int combineHash(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int f(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int hashCombine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String appendFlag(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }
}
