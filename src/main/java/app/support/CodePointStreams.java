/*
 * Adapts a CharSequence's Unicode code points into the j$ IntStream type, for code that works with
 * that stream library.
 */
package app.support;

import j$.util.stream.IntStream;
import j$.util.stream.IntStream$VivifiedWrapper;

public abstract class CodePointStreams {
    public static IntStream codePointStream(CharSequence charSequence) {
        return IntStream$VivifiedWrapper.convert(charSequence.codePoints());
    }
}
