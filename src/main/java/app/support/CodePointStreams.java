package app.support;

import java.util.stream.IntStream;

/**
 * The platform stream from CharSequence.codePoints(); CopyOnWriteSpannable wraps it into the j$
 * IntStream type, so callers on either stream type can share one source.
 */
public abstract class CodePointStreams {
    public static IntStream codePointStream(CharSequence charSequence) {
        return charSequence.codePoints();
    }
}
