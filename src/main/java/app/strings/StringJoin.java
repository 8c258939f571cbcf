package app.strings;

/** Appends two texts to a builder and gives the whole text. */
public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }
}
