package s;

/** Shrunk helpers ending the toString() texts of the data classes. */
public final class f_2 {
    private f_2() {
    }

    public static String f(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    public static String g(StringBuilder sb, Object value, char close) {
        return sb.append(value).append(close).toString();
    }

    /** prefix + value, as "Hoje · 10/05". */
    public static String c(String prefix, String value) {
        return prefix + value;
    }
}
