package helpers;

/** Ends the toString() texts of the data classes: appends the last value and the closing char. */
public final class ToStringHelper {
    private ToStringHelper() {
    }

    public static String concat(String a, Object b) {
        return a + b;
    }

    public static String concat(String a, Object b, String c) {
        return a + b + c;
    }
}
