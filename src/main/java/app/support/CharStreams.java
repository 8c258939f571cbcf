/*
 * Adapts a CharSequence's char values into the j$ IntStream type, for code that works with that
 * stream library.
 */
package app.support;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public abstract class CharStreams {
    public static IntStream charStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.chars());
    }
}
