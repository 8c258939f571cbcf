/*
 * Immutable triple of season, episode and label, with value equality, hashing over all three
 * fields and a data-class-style string form.
 */
package app.ui2;

import app.util2.ToStringHelper;

public final class EpisodeLight {
    public final int episode;
    public final String label;
    public final int season;

    public EpisodeLight(int season, int episode, String label) {
        this.season = season;
        this.episode = episode;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeLight)) {
            return false;
        }
        EpisodeLight episodeLight = (EpisodeLight) obj;
        if (this.season != episodeLight.season || this.episode != episodeLight.episode) {
            return false;
        }
        // The label comparison tolerates null on either side, whereas hashCode calls
        // label.hashCode() directly and so needs a non-null label.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.label, episodeLight.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For example, season 1 and episode 2 give ((1 * 31) + 2) * 31 = 1023, plus the label's
        // hash.
        return this.label.hashCode() + (((this.season * 31) + this.episode) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("EpisodeLight(season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(", label=");
        return ToStringHelper.finish(sb, this.label, ')');
    }
}
