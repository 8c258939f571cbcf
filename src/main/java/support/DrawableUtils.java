package support;

/** Shrunk helpers of the data classes: hashCode() chaining. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int combine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (hash + value's hash) * multiplier, with the value first. */
    public static int combineList(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
