/*
 * Immutable pair of an epoch-millisecond instant and a flag that DateParser sets only when it
 * applied the São Paulo offset itself, with value-based equals, hashCode and toString.
 */
package app.sports;

public final class ParsedTimestamp {
    public final long epochMs;

    public final boolean offsetAssumed;

    public ParsedTimestamp(long epochMs, boolean offsetAssumed) {
        this.epochMs = epochMs;
        this.offsetAssumed = offsetAssumed;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ParsedTimestamp)) return false;
        ParsedTimestamp p = (ParsedTimestamp) other;
        if (this.epochMs != p.epochMs) return false;
        return offsetAssumed == p.offsetAssumed;
    }

    @Override
    public int hashCode() {
        // Folds the long the way Long.hashCode does, then adds the Boolean.hashCode constants 1231
        // and 1237 for the flag.
        return (int)(epochMs ^ (epochMs >>> 32)) * 31
                + (offsetAssumed ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return ("Parsed(epochMs=" + epochMs
                + ", offsetAssumed=" + offsetAssumed + ")");
    }
}
