/*
 * Holds one continue-watching entry and presents it as a browse card. The key is cw: plus cwId,
 * the poster fills the title slot and the display title is the subtitle. Tapping gives a ResumeVod
 * built from the id, series flag, position, season and episode. Progress, upNext and hideTarget
 * are stored but play no part in the key or the action. Equality and hashing cover all eleven
 * fields.
 */
package app.catalog;

/** A continue-watching card; resumes playback. */
public final class ContinueItem extends BrowseItem {

    public final String cwId;
    public final String cwTitle;
    public final String poster;
    public final int chid;
    public final boolean series;
    public final long positionMs;
    public final int season;
    public final int episode;
    public final float progress;
    public final boolean upNext;
    /**
     * This is the only nullable reference field; cwId, cwTitle and poster are checked non-null in
     * the constructor.
     */
    public final String hideTarget;

    public ContinueItem(String cwId, String cwTitle, String poster, int chid, boolean series,
                        long positionMs, int season, int episode, float progress,
                        boolean upNext, String hideTarget) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cwId, "cwId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cwTitle, "cwTitle");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(poster, "poster");
        this.cwId = cwId;
        this.cwTitle = cwTitle;
        this.poster = poster;
        this.chid = chid;
        this.series = series;
        this.positionMs = positionMs;
        this.season = season;
        this.episode = episode;
        this.progress = progress;
        this.upNext = upNext;
        this.hideTarget = hideTarget;
        }

    /**
     * The resume action drops progress, upNext and hideTarget, so two entries that differ only in
     * those fields produce equal ResumeVod actions.
     */
    @Override
    public final Action action() {
        return new ResumeVod(this.chid, this.series, this.positionMs, this.season, this.episode);
        }

    @Override
    public final String key() {
        return "cw:" + this.cwId;
        }

    /**
     * The title slot carries the poster image rather than text, as VodEntry does.
     */
    @Override
    public final String title() {
        return this.poster;
        }

    @Override
    public final String subtitle() {
        return this.cwTitle;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContinueItem)) return false;
        ContinueItem continueItem = (ContinueItem) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cwId, continueItem.cwId)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cwTitle, continueItem.cwTitle)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.poster, continueItem.poster)) return false;
        if (this.chid != continueItem.chid) return false;
        if (this.series != continueItem.series) return false;
        if (this.positionMs != continueItem.positionMs) return false;
        if (this.season != continueItem.season) return false;
        if (this.episode != continueItem.episode) return false;
        // Float.compare makes NaN equal to NaN and tells 0.0f apart from -0.0f, which matches the
        // floatToIntBits used in hashCode.
        if (Float.compare(this.progress, continueItem.progress) != 0) return false;
        if (this.upNext != continueItem.upNext) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.hideTarget, continueItem.hideTarget)) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        // Booleans hash as 1231 or 1237, the same values Boolean.hashCode uses.
        int combineHash = ((((this.cwId.hashCode() * 31 + this.cwTitle.hashCode()) * 31 + this.poster.hashCode()) * 31 + this.chid) * 31) + (this.series ? 1231 : 1237);
        // The long is folded by XORing its high and low 32 bits. For 90000 ms the high half is
        // zero, so it contributes 90000.
        long j = this.positionMs;
        int floatToIntBits = ((((((((combineHash * 31) + ((int) (j ^ (j >>> 32)))) * 31) + this.season) * 31) + this.episode) * 31) + Float.floatToIntBits(this.progress)) * 31;
        int i = this.upNext ? 1231 : 1237;
        // A null hideTarget hashes as 0, which keeps hashCode as null-tolerant as equals.
        int hashCode = this.hideTarget == null ? 0 : this.hideTarget.hashCode();
        return ((floatToIntBits + i) * 31) + hashCode;
        }

    @Override
    public final String toString() {
        return "ContinueItem(cwId=" + this.cwId + ", cwTitle=" + this.cwTitle + ", poster=" + this.poster + ", chid=" + this.chid + ", series=" + this.series + ", positionMs=" + this.positionMs + ", season=" + this.season + ", episode=" + this.episode + ", progress=" + this.progress + ", upNext=" + this.upNext + ", hideTarget=" + this.hideTarget + ")";
        }
    }
