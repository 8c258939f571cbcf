/*
 * Immutable value for one catalogue title, which parseTitlesIndex fills from the c, si, n, p, k,
 * cn and a keys of each JSON item. Equality compares all seven fields. The hash chains chid, the
 * four strings and the adult flag (1231 for true, 1237 for false, as Boolean.hashCode does) with
 * multiplier 31, then adds streamId.
 */
package app.dns;

public final class TitleLite {
    public final int chid;
    public final int streamId;
    public final String name;
    public final String poster;
    public final String kind;
    public final String catName;
    public final boolean adult;

    /**
     * The constructor takes streamId second, while equals, hashCode and toString handle it last.
     * Callers must pass it right after chid, not at the end.
     */
    public TitleLite(int chid, int streamId, String name, String poster, String kind, String catName, boolean adult) {
        this.chid = chid;
        this.name = name;
        this.poster = poster;
        this.kind = kind;
        this.catName = catName;
        this.adult = adult;
        this.streamId = streamId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitleLite)) {
            return false;
        }
        TitleLite titleLite = (TitleLite) obj;
        return this.chid == titleLite.chid && kotlin.jvm.internal.Intrinsics.areEqual(this.name, titleLite.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.poster, titleLite.poster) && kotlin.jvm.internal.Intrinsics.areEqual(this.kind, titleLite.kind) && kotlin.jvm.internal.Intrinsics.areEqual(this.catName, titleLite.catName) && this.adult == titleLite.adult && this.streamId == titleLite.streamId;
    }

    @Override
    public int hashCode() {
        return ((((((this.chid * 31 + this.name.hashCode()) * 31 + this.poster.hashCode()) * 31 + this.kind.hashCode()) * 31 + this.catName.hashCode()) * 31 + (this.adult ? 1231 : 1237)) * 31) + this.streamId;
    }

    @Override
    public String toString() {
        return "TitleLite(chid=" + this.chid + ", name=" + this.name + ", poster=" + this.poster + ", kind=" + this.kind + ", catName=" + this.catName + ", adult=" + this.adult + ", streamId=" + this.streamId + ')';
    }
}
