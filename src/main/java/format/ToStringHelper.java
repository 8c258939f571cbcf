package format;

/** toString() endings of the data classes: sb + value + close. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String f(StringBuilder sb, int value, char close) {
        return sb.append(value).append(close).toString();
    }
}
