/*
 * Value type for one category: id, title, sort order, a list in chids, and blocked and adult
 * flags. All six fields take part in comparison and hashing.
 */
package app.config;

import java.util.ArrayList;
import java.util.List;

public final class LcCategory {
    
    public final String id;
    public final String title;
    public final int order;
    public final List chids;
    public final boolean blocked;
    public final boolean adult;

    public LcCategory(String id, String title, int order, ArrayList arrayList, boolean blocked, boolean adult) {
        this.id = id;
        this.title = title;
        this.order = order;
        // The ArrayList passed in is stored as the List field without a copy, so later changes to
        // it alter equality and hashing.
        this.chids = arrayList;
        this.blocked = blocked;
        this.adult = adult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LcCategory)) {
            return false;
        }
        LcCategory lcCategory = (LcCategory) obj;
        // order, blocked and adult are compared with != as primitives. The strings and the list go
        // through areEqual, which matches null with null and otherwise uses equals, so chids is
        // compared element by element in order.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, lcCategory.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.title, lcCategory.title) || this.order != lcCategory.order || !kotlin.jvm.internal.Intrinsics.areEqual(this.chids, lcCategory.chids) || this.blocked != lcCategory.blocked || this.adult != lcCategory.adult) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int chidsHash = G.k_2.g(this.chids, (G.k_2.f(this.id.hashCode() * 31, 31, this.title) + this.order) * 31, 31);
        // Each flag contributes Boolean.hashCode's value, 1231 for true or 1237 for false, after
        // the running hash is multiplied by 31.
        return ((chidsHash + (this.blocked ? 1231 : 1237)) * 31) + (this.adult ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LcCategory(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", chids=");
        sb.append(this.chids);
        sb.append(", blocked=");
        sb.append(this.blocked);
        sb.append(", adult=");
        return G.k_2.p(sb, this.adult, ')');
    }
}
