/*
 * Bundles the figures for one playback session: stream type, duration, rebuffer count and total
 * time, error count, the id of the source session, an optional time to first ready state and the
 * rebuffer bucket tally. It is an immutable value whose equals, hashCode and toString use all
 * eight fields, and it compares the bucket tally with that tally's own field-by-field equals.
 */
package app.playback.telemetry;

public final class SessionSummary {
    public final StreamType type;
    public final long durationMs;
    public final int rebufferCount;
    public final long rebufferTotalMs;
    public final int errorCount;
    public final String sourceSessionId;
    /**
     * May be null. A null value hashes as 0 and prints as null, and two nulls compare equal.
     */
    public final Long timeToFirstReadyMs;
    public final RebufferBuckets buckets;

    /**
     * Makes no checks, but hashCode dereferences type, sourceSessionId and buckets, so those three
     * must be non-null for it to work.
     */
    public SessionSummary(StreamType type, long durationMs, int rebufferCount, long rebufferTotalMs, int errorCount, String sourceSessionId, Long timeToFirstReadyMs, RebufferBuckets buckets) {
        super();
        this.type = type;
        this.durationMs = durationMs;
        this.rebufferCount = rebufferCount;
        this.rebufferTotalMs = rebufferTotalMs;
        this.errorCount = errorCount;
        this.sourceSessionId = sourceSessionId;
        this.timeToFirstReadyMs = timeToFirstReadyMs;
        this.buckets = buckets;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionSummary)) {
            return false;
        }
        if (this.type != ((SessionSummary) other).type) {
            return false;
        }
        if (this.durationMs != ((SessionSummary) other).durationMs) {
            return false;
        }
        if (this.rebufferCount != ((SessionSummary) other).rebufferCount) {
            return false;
        }
        if (this.rebufferTotalMs != ((SessionSummary) other).rebufferTotalMs) {
            return false;
        }
        if (this.errorCount != ((SessionSummary) other).errorCount) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sourceSessionId, ((SessionSummary) other).sourceSessionId)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.timeToFirstReadyMs, ((SessionSummary) other).timeToFirstReadyMs)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.buckets, ((SessionSummary) other).buckets)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int firstReadyHash;
        // Folds the five primitive fields in declaration order, multiplying by 31 at each step.
        // Each long is reduced to an int by xoring its high and low halves.
        int base = (((this.type.hashCode() * 31 + ((int) (this.durationMs ^ (this.durationMs >>> 32)))) * 31 + this.rebufferCount) * 31 + ((int) (this.rebufferTotalMs ^ (this.rebufferTotalMs >>> 32)))) * 31 + this.errorCount;
        int sourceHash = this.sourceSessionId.hashCode();
        if (this.timeToFirstReadyMs == null) {
            firstReadyHash = 0;
        }
        else {
            firstReadyHash = this.timeToFirstReadyMs.hashCode();
        }
        // Adds the bucket hash last, without a further multiply by 31.
        return this.buckets.hashCode() + (((base * 31 + sourceHash) * 31 + firstReadyHash) * 31);
    }

    @Override
    public final String toString() {
        return "Summary(type=" + this.type + ", durationMs=" + this.durationMs + ", rebufferCount=" + this.rebufferCount + ", rebufferTotalMs=" + this.rebufferTotalMs + ", errorCount=" + this.errorCount + ", sourceSessionId=" + this.sourceSessionId + ", timeToFirstReadyMs=" + this.timeToFirstReadyMs + ", buckets=" + this.buckets + ")";
    }
}
