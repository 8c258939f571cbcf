package app.support;

import java.util.stream.IntStream;

/**
 * Bridges the platform stream from CharSequence.codePoints() into the j$ IntStream type, so
 * callers on either stream type can share one source.
 */
public abstract class CodePointStreams {
    public static IntStream codePointStream(CharSequence charSequence) {
        return charSequence.codePoints();
    }
}
