package app.text;

/** A log line's start, prefix + id + suffix, for the caller to go on appending. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder buildLogPrefix(Object id, String prefix, String suffix) {
        return new StringBuilder(prefix).append(id).append(suffix);
    }
}
