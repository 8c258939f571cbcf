package app.support;

import java.util.stream.IntStream;

/**
 * Bridges the platform stream from CharSequence.chars() into the j$ IntStream type.
 */
public abstract class CharStreams {
    public static IntStream charStream(CharSequence charSequence) {
        return charSequence.chars();
    }
}
