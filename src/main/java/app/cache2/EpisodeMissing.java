/*
 * Library entry variant that wraps only a continue-watching entry, with no URL; its equality, hash
 * and text form depend on that entry alone.
 */
package app.cache2;

public final class EpisodeMissing extends LibraryEntry {
    public final ContinueWatchingEntry entry;

    public EpisodeMissing(ContinueWatchingEntry continueWatchingEntry) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continueWatchingEntry, "entry");
        this.entry = continueWatchingEntry;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof EpisodeMissing)) {
            return false;
        }
        EpisodeMissing missing = (EpisodeMissing) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.entry, missing.entry);
    }

    @Override
    public int hashCode() {
        // Uses the entry's hash directly, which matches equals because equals compares only the
        // entry.
        return this.entry.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("EpisodeMissing(entry=");
        // Prints as EpisodeMissing(entry=...), using the entry's own toString.
        sb.append(this.entry).append(")");
        return sb.toString();
    }
}
