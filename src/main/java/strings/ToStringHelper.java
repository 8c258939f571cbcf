/*
 * Finishes the text of a toString() being built. The four end methods do the same thing: they
 * append the value and then the closing char, and return the builder's whole text, which also
 * stays in the builder.
 */
package strings;

/** Ends the toString() texts of the data classes: appends the last value and the closing char. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String appendIntAndChar(StringBuilder sb, Object value, char close) {
        // For "Foo(a=1, b=", value 2 and ')', the result is "Foo(a=1, b=2)".
        return sb.append(value).append(close).toString();
    }

    public static String appendStringAndChar(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String endWithString(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String finish(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }
}
