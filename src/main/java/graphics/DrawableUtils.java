package graphics;

import java.util.List;

/** Shrunk helpers of the data classes: hashCode() chaining and toString() endings. */
public final class DrawableUtils {
    private DrawableUtils() {
    }

    /** (hash + value's hash) * multiplier, as a data class hashCode() chains its fields. */
    public static int hashCombine(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** (hash + list's hash) * multiplier, for a list field. */
    public static int hashCombineList(List list, int hash, int multiplier) {
        return (hash + (list == null ? 0 : list.hashCode())) * multiplier;
    }

    public static String appendFlag(StringBuilder sb, boolean value, char close) {
        return sb.append(value).append(close).toString();
    }
}
