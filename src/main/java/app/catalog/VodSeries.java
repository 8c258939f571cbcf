/*
 * Action that opens series details by title, optionally with a channel id; VodEntry builds it when
 * its series flag is set.
 */
package app.catalog;

/** Open the series details matching this title. */
public final class VodSeries extends Action {

    public final String  match;
    /**
     * This field may be null; equals then needs the other chid to be null too, and hashCode adds 0
     * for it.
     */
    public final Integer chid;

    /**
     * It has the same fields and equality rules as VodMovie, but as a separate class it never
     * equals a VodMovie with the same match and chid.
     */
    public VodSeries(String match, Integer chid) {
        super();
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "match");
        this.match = match;
        this.chid = chid;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodSeries)) return false;
        VodSeries vodSeries = (VodSeries) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.match, vodSeries.match)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.chid, vodSeries.chid)) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        int result = this.match.hashCode();
        Integer num = this.chid;
        return result * 31 + (num == null ? 0 : num.hashCode());
        }

    @Override
    public final String toString() {
        return "VodSeries(match=" + this.match + ", chid=" + this.chid + ")";
        }
    }
