package app.util;

/** Shrunk helper of the data classes: hashCode() chaining. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int combineHash(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
