/*
 * Immutable value for one episode entry: a chid, a season number, an episode number and a label.
 * fetchEpisodesIndex fills it from the c, s, e and t keys of each JSON object. Equality compares
 * all four fields.
 */
package app.dns;

public final class EpisodeLite {
    public final int chid;
    public final int season;
    public final int episode;
    public final String label;

    public EpisodeLite(int chid, int season, int episode, String label) {
        this.chid = chid;
        this.season = season;
        this.episode = episode;
        this.label = label;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EpisodeLite)) {
            return false;
        }
        EpisodeLite episodeLite = (EpisodeLite) obj;
        return this.chid == episodeLite.chid && this.season == episodeLite.season && this.episode == episodeLite.episode && kotlin.jvm.internal.Intrinsics.areEqual(this.label, episodeLite.label);
    }

    @Override
    public int hashCode() {
        // Folds the three ints with multiplier 31, then adds the label's hash. Example: chid 1,
        // season 2, episode 3 gives ((1*31+2)*31+3)*31 = 31806, plus the label hash.
        return this.label.hashCode() + (((((this.chid * 31) + this.season) * 31) + this.episode) * 31);
    }

    @Override
    public String toString() {
        return "EpisodeLite(chid=" + this.chid + ", season=" + this.season + ", episode=" + this.episode + ", label=" + this.label + ')';
    }
}
