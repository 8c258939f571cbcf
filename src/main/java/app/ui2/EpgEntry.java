/*
 * Immutable pair of a channel's programme list and its expiry time, used as the cache value in
 * EpgManager. Equality and hashing cover both fields.
 */
package app.ui2;

import java.util.List;

public final class EpgEntry {
    public final List programs;
    /**
     * Expiry on the SystemClock.elapsedRealtime clock. EpgManager treats the entry as fresh only
     * while this is strictly greater than the current elapsed time.
     */
    public final long expires;

    public EpgEntry(List programs, long expires) {
        this.programs = programs;
        this.expires = expires;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpgEntry)) {
            return false;
        }
        EpgEntry entry = (EpgEntry) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.programs, entry.programs) && this.expires == entry.expires;
    }

    @Override
    public final int hashCode() {
        int result = this.programs.hashCode();
        // Folds the 64-bit expiry into an int the same way Long.hashCode does, by XOR-ing its high
        // and low halves, and combines it with the list hash using the usual 31 multiplier.
        return (result * 31) + (int) (this.expires ^ (this.expires >>> 32));
    }

    @Override
    public final String toString() {
        return "Entry(programs=" + this.programs + ", expires=" + this.expires + ')';
    }
}
