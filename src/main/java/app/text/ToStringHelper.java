package app.text;

/** Ends the toString() texts of the data classes: appends the last value and the closing char. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String finish(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }
}
