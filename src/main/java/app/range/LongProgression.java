/*
 * Base for long progressions with a fixed step of 1: it stores the bounds and hands out a fresh
 * LongProgressionIterator on each iterator call, so iterations never share a position.
 */
package app.range;

import java.util.Iterator;

public abstract class LongProgression implements Iterable {

    public LongProgression(long start, long endInclusive) {
        this.start = start;
        // Aligns the last element to the step of 1
        if (start < endInclusive) {
            // Every long modulo 1 is 0, so diff ends up 0 and endInclusive keeps the given value.
            long endMod = endInclusive % 1L;
            long startMod = start % 1L;
            long endInclusiveMod = endMod < 0 ? endMod + 1L : endMod;
            long startInclusiveMod = startMod < 0 ? startMod + 1L : startMod;
            startInclusiveMod = (endInclusiveMod - startInclusiveMod) % 1L;
            long diff = startInclusiveMod < 0 ? startInclusiveMod + 1L : startInclusiveMod;
            endInclusive -= diff;
        }
        this.endInclusive = endInclusive;
        step = 1L;
    }

    public final long start;
    public final long endInclusive;
    public final long step;

    public final Iterator iterator() {
        return new LongProgressionIterator(start, endInclusive, step);
    }

}
