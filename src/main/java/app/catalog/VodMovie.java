/*
 * Action that opens a movie by title, optionally with a channel id; equality and hashing cover
 * both fields.
 */
package app.catalog;

/** Open the movie matching this title. */
public final class VodMovie extends Action {

    public final String  match;
    /**
     * This field is nullable; VodEntry always fills it, and a null hashes as 0.
     */
    public final Integer chid;

    public VodMovie(String match, Integer chid) {
        super();
        // A null title is rejected up front.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "match");
        this.match = match;
        this.chid = chid;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VodMovie)) return false;
        VodMovie vodMovie = (VodMovie) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.match, vodMovie.match)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.chid, vodMovie.chid)) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        // With match Film and a null chid, the hash is the hash of Film times 31, plus 0.
        int result = this.match.hashCode();
        Integer num = this.chid;
        return result * 31 + (num == null ? 0 : num.hashCode());
        }

    @Override
    public final String toString() {
        return "VodMovie(match=" + this.match + ", chid=" + this.chid + ")";
        }
    }
