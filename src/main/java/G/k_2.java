package G;

/** Shrunk helpers of the data classes: hashCode() chaining, toString() endings and id texts. */
public final class k_2 {
    private k_2() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int f(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (hash + value's hash) * multiplier, with the value first. */
    public static int g(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String p(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    /** season and episode label, as "T2 E5". */
    public static String h(int first, int second, String prefix, String middle) {
        return prefix + first + middle + second;
    }

    /** prefix + value, as "movie:12". */
    public static String i(int value, String prefix) {
        return prefix + value;
    }

    /** A builder holding prefix + value + suffix, for the caller to go on appending. */
    public static StringBuilder q(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
