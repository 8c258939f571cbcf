/*
 * Keeps rebuffer statistics as four pairs of an event count and a millisecond total, one pair per
 * bucket named by its fields. Instances are never changed: the static copy builds a new one,
 * taking each field either from the source or from an argument as a bitmask decides, and
 * addUnfinished uses it to bump only the unfinished pair. equals, hashCode and toString cover all
 * eight fields, so two tallies holding the same numbers compare equal.
 */
package app.playback.telemetry;

public final class RebufferBuckets {
    public final int under250Count;
    public final long under250Ms;
    public final int from250To1000Count;
    public final long from250To1000Ms;
    public final int atLeast1000Count;
    public final long atLeast1000Ms;
    public final int unfinishedCount;
    public final long unfinishedMs;

    /**
     * Creates an empty tally with every count and total at zero.
     */
    public RebufferBuckets() {
        this(0, 0L, 0, 0L, 0, 0L, 0, 0L);
    }

    // Each set bit in mask keeps the source's value for the matching field.
    public static RebufferBuckets copy(RebufferBuckets rebufferBuckets, int under250Count, long under250Ms, int from250To1000Count, long from250To1000Ms, int atLeast1000Count, long atLeast1000Ms, int unfinishedCount, long unfinishedMs, int mask) {
        // Bits run in constructor order, from 1 for under250Count up to 128 for unfinishedMs. With
        // mask 63, bits 1 through 32 are set, so the first six fields come from the source and
        // only the last two come from the arguments.
        int nextUnder250Count = ((mask & 1) != 0) ? rebufferBuckets.under250Count : under250Count;
        long nextUnder250Ms = ((mask & 2) != 0) ? rebufferBuckets.under250Ms : under250Ms;
        int nextFrom250To1000Count = ((mask & 4) != 0) ? rebufferBuckets.from250To1000Count : from250To1000Count;
        long nextFrom250To1000Ms = ((mask & 8) != 0) ? rebufferBuckets.from250To1000Ms : from250To1000Ms;
        int nextAtLeast1000Count = ((mask & 16) != 0) ? rebufferBuckets.atLeast1000Count : atLeast1000Count;
        long nextAtLeast1000Ms = ((mask & 32) != 0) ? rebufferBuckets.atLeast1000Ms : atLeast1000Ms;
        int nextUnfinishedCount = ((mask & 64) != 0) ? rebufferBuckets.unfinishedCount : unfinishedCount;
        long nextUnfinishedMs = ((mask & 128) != 0) ? rebufferBuckets.unfinishedMs : unfinishedMs;
        return new RebufferBuckets(nextUnder250Count, nextUnder250Ms, nextFrom250To1000Count, nextFrom250To1000Ms, nextAtLeast1000Count, nextAtLeast1000Ms, nextUnfinishedCount, nextUnfinishedMs);
    }

    /**
     * Leaves this instance unchanged and returns the new one. A negative durationMs still counts
     * as one event but adds 0 ms, since coerceAtLeast returns the larger of durationMs and 0, so
     * for -40 the total stays as it was.
     */
    public final RebufferBuckets addUnfinished(long durationMs) {
        // Only the unfinished pair changes. Say unfinishedCount is 2 and unfinishedMs is 500: the
        // result has count 3 and a total of 500 plus what RangesKt.coerceAtLeast returns for durationMs and 0.
        // The count wraps negative past Integer.MAX_VALUE.
        return copy(this, 0, 0L, 0, 0L, 0, 0L, this.unfinishedCount + 1, kotlin.ranges.RangesKt.coerceAtLeast(durationMs, 0L) + this.unfinishedMs, 63);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RebufferBuckets)) {
            return false;
        }
        if (this.under250Count != ((RebufferBuckets) other).under250Count) {
            return false;
        }
        if (this.under250Ms != ((RebufferBuckets) other).under250Ms) {
            return false;
        }
        if (this.from250To1000Count != ((RebufferBuckets) other).from250To1000Count) {
            return false;
        }
        if (this.from250To1000Ms != ((RebufferBuckets) other).from250To1000Ms) {
            return false;
        }
        if (this.atLeast1000Count != ((RebufferBuckets) other).atLeast1000Count) {
            return false;
        }
        if (this.atLeast1000Ms != ((RebufferBuckets) other).atLeast1000Ms) {
            return false;
        }
        if (this.unfinishedCount != ((RebufferBuckets) other).unfinishedCount) {
            return false;
        }
        if (this.unfinishedMs != ((RebufferBuckets) other).unfinishedMs) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each long to an int by xoring its high and low 32 bits, so an under250Ms of 2^32 +
        // 5 becomes 4. Each step multiplies the running value by 31 before adding the next field.
        return ((((((this.under250Count * 31 + ((int) (this.under250Ms ^ (this.under250Ms >>> 32)))) * 31 + this.from250To1000Count) * 31 + ((int) (this.from250To1000Ms ^ (this.from250To1000Ms >>> 32)))) * 31 + this.atLeast1000Count) * 31 + ((int) (this.atLeast1000Ms ^ (this.atLeast1000Ms >>> 32)))) * 31 + this.unfinishedCount) * 31 + ((int) (this.unfinishedMs ^ (this.unfinishedMs >>> 32)));
    }

    @Override
    public final String toString() {
        return "RebufferBuckets(under250Count=" + this.under250Count + ", under250Ms=" + this.under250Ms + ", from250To1000Count=" + this.from250To1000Count + ", from250To1000Ms=" + this.from250To1000Ms + ", atLeast1000Count=" + this.atLeast1000Count + ", atLeast1000Ms=" + this.atLeast1000Ms + ", unfinishedCount=" + this.unfinishedCount + ", unfinishedMs=" + this.unfinishedMs + ")";
    }

    /**
     * Stores the values as given with no range checks, so negative counts or totals are accepted.
     */
    public RebufferBuckets(int under250Count, long under250Ms, int from250To1000Count, long from250To1000Ms, int atLeast1000Count, long atLeast1000Ms, int unfinishedCount, long unfinishedMs) {
        super();
        this.under250Count = under250Count;
        this.under250Ms = under250Ms;
        this.from250To1000Count = from250To1000Count;
        this.from250To1000Ms = from250To1000Ms;
        this.atLeast1000Count = atLeast1000Count;
        this.atLeast1000Ms = atLeast1000Ms;
        this.unfinishedCount = unfinishedCount;
        this.unfinishedMs = unfinishedMs;
    }
}
