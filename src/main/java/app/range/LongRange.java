/*
 * Closed long range with step 1 whose equality treats every empty range (start above endInclusive)
 * as equal and hashes it to -1.
 */
package app.range;

public final class LongRange extends LongProgression {

    public LongRange(long start, long endInclusive) {
        super(start, endInclusive);
    }

    static {
        new LongRange(1, 0);
    }

    public final boolean equals(Object other) {
        if (other instanceof LongRange) {
            // Bounds are compared only if at least one range is nonempty.
            if (start <= endInclusive || ((LongRange) other).start <= ((LongRange) other).endInclusive) {
                if (start != ((LongRange) other).start || endInclusive != ((LongRange) other).endInclusive) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public final boolean contains(long value) {
        return start <= value && value <= endInclusive;
    }


    public final int hashCode() {
        long start = this.start;
        long end = endInclusive;
        if (start > end) {
            return -1;
        }
        // Each bound folds its high 32 bits into its low ones before they are combined; example:
        // 0..1 gives 31*0+1 = 1, and the cast keeps only the low 32 bits.
        long hash = 31 * (start ^ (start >>> 32)) + (end ^ (end >>> 32));
        return (int) hash;
    }

    @Override
    public final String toString() {
        return start + ".." + endInclusive;
    }


}
