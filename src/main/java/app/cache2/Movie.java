/*
 * Pairs a continue-watching entry with an optional URL as an immutable value whose equality, hash
 * and text form cover both fields, matching Episode.
 */
package app.cache2;

import s.ToStringHelper;

public final class Movie extends LibraryEntry {
    public final ContinueWatchingEntry entry;
    public final String url;

    public Movie(ContinueWatchingEntry continueWatchingEntry, String url) {
        super();
        // The entry must not be null; the url may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(continueWatchingEntry, "entry");
        this.entry = continueWatchingEntry;
        this.url = url;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Movie)) {
            return false;
        }
        Movie movie = (Movie) other;
        // A Movie never equals an Episode, even when both hold the same entry and url, because the
        // type check fails first.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.entry, movie.entry) && kotlin.jvm.internal.Intrinsics.areEqual(this.url, movie.url);
    }

    @Override
    public int hashCode() {
        int result = this.entry.hashCode() * 31;
        // As with Episode, the constructor accepts a null url, which hashes as 0 here.
        return (this.url == null ? 0 : this.url.hashCode()) + result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Movie(entry=");
        sb.append(this.entry).append(", url=");
        return ToStringHelper.appendValue(sb, this.url, ')');
    }
}
