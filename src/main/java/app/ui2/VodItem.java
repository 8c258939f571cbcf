/*
 * Immutable card entry for the VOD grid holding a chid, name, poster reference and adult flag,
 * with equality, hashing and text form over all four fields. VodListAdapter uses the chid as the
 * stable item id.
 */
package app.ui2;

public final class VodItem {
    public final boolean adult;
    public final int chid;
    public final String name;
    public final String poster;

    /**
     * name and poster must be non-null; a blank poster makes the adapter clear the image and queue
     * no load.
     */
    public VodItem(int i, String str, String str2, boolean z) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "poster");
        this.chid = i;
        this.name = str;
        this.poster = str2;
        this.adult = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodItem)) {
            return false;
        }
        VodItem vodItem = (VodItem) obj;
        return this.chid == vodItem.chid && kotlin.jvm.internal.Intrinsics.areEqual(this.name, vodItem.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.poster, vodItem.poster) && this.adult == vodItem.adult;
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, added to the mix
        // of chid, name and poster.
        return (this.adult ? 1231 : 1237) + G.k_2.f(G.k_2.f(this.chid * 31, 31, this.name), 31, this.poster);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodItem(chid=");
        sb.append(this.chid);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", adult=");
        return G.k_2.p(sb, this.adult, ')');
    }
}
