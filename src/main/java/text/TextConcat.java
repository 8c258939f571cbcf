package text;

/** A label followed by a number, as "E5". */
public final class TextConcat {
    private TextConcat() {
    }

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
