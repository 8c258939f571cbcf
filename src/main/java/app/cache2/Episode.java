/*
 * Pairs a continue-watching entry with an optional URL as an immutable value whose equality, hash
 * and text form cover both fields.
 */
package app.cache2;

import s.ToStringHelper;

public final class Episode extends LibraryEntry {
    public final ContinueWatchingEntry entry;
    public final String url;

    public Episode(ContinueWatchingEntry continueWatchingEntry, String url) {
        super();
        // The entry must not be null, but the url may be.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continueWatchingEntry, "entry");
        this.entry = continueWatchingEntry;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Episode)) {
            return false;
        }
        Episode episode = (Episode) other;
        // Two episodes with null urls and equal entries compare equal, since areEqual treats two
        // nulls as equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.entry, episode.entry) && kotlin.jvm.internal.Intrinsics.areEqual(this.url, episode.url);
    }

    @Override
    public int hashCode() {
        // For example, an entry hash of 10 and a url hash of 5 give 10 * 31 + 5 = 315.
        int result = this.entry.hashCode() * 31;
        // A null url, which the constructor accepts, contributes 0 to the hash,
        // consistent with equals.
        return (this.url == null ? 0 : this.url.hashCode()) + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Episode(entry=");
        sb.append(this.entry).append(", url=");
        return ToStringHelper.appendValue(sb, this.url, ')');
    }
}
