/*
 * Result of fetchEpisodesIndex: the generatedAt string from the response paired with the
 * EpisodeLite list parsed from its episodes array. The list reference is stored as passed.
 * Equality and hashing cover both fields, and the lists are compared element by element.
 */
package app.dns;

import java.util.ArrayList;
import java.util.List;

public final class EpisodesIndex {
    public final String generatedAt;
    public final List episodes;

    public EpisodesIndex(String generatedAt, ArrayList episodes) {
        this.generatedAt = generatedAt;
        this.episodes = episodes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodesIndex)) {
            return false;
        }
        EpisodesIndex episodesIndex = (EpisodesIndex) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.generatedAt, episodesIndex.generatedAt) && kotlin.jvm.internal.Intrinsics.areEqual(this.episodes, episodesIndex.episodes);
    }

    @Override
    public int hashCode() {
        return this.episodes.hashCode() + (this.generatedAt.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "EpisodesIndex(generatedAt=" + this.generatedAt + ", episodes=" + this.episodes + ')';
    }
}
