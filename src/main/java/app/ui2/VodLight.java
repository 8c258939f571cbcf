/*
 * Index record for one title: chid, name, poster, kind, category name, an adult flag, a normalized
 * name and a category-level adult flag. Equality, hashing and the text form use all eight fields.
 * ItemMapper reads normName and catNameAdult from instances held in VodIndexCache.titlesById.
 */
package app.ui2;

public final class VodLight {
    public final boolean adult;
    public final int chid;
    public final String catName;
    public final String kind;
    public final String name;

    public final boolean catNameAdult;
    public final String normName;
    public final String poster;

    /**
     * No argument is null-checked, and equals compares the string fields with areEqual, which
     * accepts nulls.
     */
    public VodLight(int i, String str, String str2, String str3, String str4, boolean z, String str5, boolean z2) {
        this.chid = i;
        this.name = str;
        this.poster = str2;
        this.kind = str3;
        this.catName = str4;
        this.adult = z;
        this.normName = str5;
        this.catNameAdult = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VodLight)) {
            return false;
        }
        VodLight vodLight = (VodLight) obj;
        return this.chid == vodLight.chid && kotlin.jvm.internal.Intrinsics.areEqual(this.name, vodLight.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.poster, vodLight.poster) && kotlin.jvm.internal.Intrinsics.areEqual(this.kind, vodLight.kind) && kotlin.jvm.internal.Intrinsics.areEqual(this.catName, vodLight.catName) && this.adult == vodLight.adult && kotlin.jvm.internal.Intrinsics.areEqual(this.normName, vodLight.normName) && this.catNameAdult == vodLight.catNameAdult;
    }

    @Override
    public final int hashCode() {
        // Each boolean adds 1231 for true or 1237 for false, matching Boolean.hashCode, and the
        // chid and strings are mixed in the same order as in equals.
        return (this.catNameAdult ? 1231 : 1237) + G.k_2.f((G.k_2.f(G.k_2.f(G.k_2.f(G.k_2.f(this.chid * 31, 31, this.name), 31, this.poster), 31, this.kind), 31, this.catName) + (this.adult ? 1231 : 1237)) * 31, 31, this.normName);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("VodLight(chid=");
        sb.append(this.chid);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", kind=");
        sb.append(this.kind);
        sb.append(", catName=");
        sb.append(this.catName);
        sb.append(", adult=");
        sb.append(this.adult);
        sb.append(", normName=");
        sb.append(this.normName);
        sb.append(", catNameAdult=");
        return G.k_2.p(sb, this.catNameAdult, ')');
    }
}
