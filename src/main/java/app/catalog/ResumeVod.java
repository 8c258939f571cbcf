/*
 * Action that carries exactly where to resume a continue-watching title, with value equality over
 * all five primitive fields.
 */
package app.catalog;

/** Resume a continue-watching title at an exact position. */
public final class ResumeVod extends Action {

    public final int     chid;
    public final boolean series;
    /**
     * Milliseconds; hashCode folds the upper and lower 32 bits together.
     */
    public final long    positionMs;
    public final int     season;
    public final int     episode;

    /**
     * All fields are primitives, so nothing is null-checked. Values are stored as given, with no
     * range check on season, episode or position.
     */
    public ResumeVod(int chid, boolean series, long positionMs, int season, int episode) {
        this.chid = chid;
        this.series = series;
        this.positionMs = positionMs;
        this.season = season;
        this.episode = episode;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ResumeVod)) return false;
        ResumeVod resumeVod = (ResumeVod) o;
        if (this.chid != resumeVod.chid) return false;
        if (this.series != resumeVod.series) return false;
        if (this.positionMs != resumeVod.positionMs) return false;
        if (this.season != resumeVod.season) return false;
        if (this.episode != resumeVod.episode) return false;
        return true;
        }

    /**
     * Worked example: chid 5, series false and everything else 0 gives 5*31+1237 = 1392. The
     * remaining three steps each multiply by 31, so the result is 1392*29791 = 41469072.
     */
    @Override
    public final int hashCode() {
        int result = (this.chid * 31) + (this.series ? 1231 : 1237);
        long j = this.positionMs;
        return (((((result * 31) + ((int) (j ^ (j >>> 32)))) * 31) + this.season) * 31) + this.episode;
        }

    @Override
    public final String toString() {
        return "ResumeVod(chid=" + this.chid + ", series=" + this.series + ", positionMs=" + this.positionMs + ", season=" + this.season + ", episode=" + this.episode + ")";
        }
    }
