package app.text;

/** Ends the toString() texts of the data classes: appends the last value and the closing char. */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static String finishWithInt(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String finishWithString(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }
}
