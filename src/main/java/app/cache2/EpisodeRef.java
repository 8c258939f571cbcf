/*
 * Names an episode by season and episode number as an immutable value that can be compared, hashed
 * and printed. Comparison runs two selectors in turn and stops at the first that differs.
 */
package app.cache2;

import s.ToStringHelper;

public final class EpisodeRef implements Comparable {
    public final int season;
    public final int episode;

    public EpisodeRef(int season, int episode) {
        this.season = season;
        this.episode = episode;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        } else if(!(other instanceof EpisodeRef)) {
            return false;
        } else {
            EpisodeRef ref = (EpisodeRef)other;
            return this.season == ref.season && this.episode == ref.episode;
        }
    }

    @Override
    public int hashCode() {
        // Season 2, episode 3 hashes to 2 * 31 + 3 = 65. Different refs can share a hash: season
        // 1, episode 31 and season 2, episode 0 both give 62. equals still tells them apart.
        return this.season * 31 + this.episode;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Ref(season=");
        sb.append(this.season).append(", episode=");
        return ToStringHelper.appendInt(sb, this.episode, ')');
    }

    // Orders by season, then by episode.
    @Override
    public int compareTo(Object other) {
        int result = 0;
        // A non-EpisodeRef argument makes this cast throw ClassCastException. A null argument
        // passes the cast and is rejected by the check below.
        EpisodeRef ref = (EpisodeRef)other;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ref, "other");
        kotlin.jvm.functions.Function1[] selectors = {EntryTransform.SEASON, EntryTransform.EPISODE};

        // The first selector that gives a nonzero comparison decides the result. If every selector
        // compares equal, the result stays 0.
        for (int i = 0; i < 2; i++) {
            kotlin.jvm.functions.Function1 selector = selectors[i];
            int compared = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) selector.invoke(this), (Comparable) selector.invoke(ref));
            if (compared != 0) {
                result = compared;
                break;
            }
        }

        return result;
    }
}
