package app.support;

import java.util.stream.IntStream;

/**
 * The platform stream from CharSequence.chars(); CopyOnWriteSpannable wraps it into the j$ IntStream type.
 */
public abstract class CharStreams {
    public static IntStream charStream(CharSequence charSequence) {
        return charSequence.chars();
    }
}
