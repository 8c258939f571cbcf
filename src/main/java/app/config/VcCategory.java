/*
 * Describes one catalog category as immutable fields: an id, a display title, a sort order, the
 * kind of content it applies to, a source, a list of integer chids and three flags.
 * VodCatalogConfig filters a list of these by kind, where a kind of "both" matches every requested
 * type. equals and hashCode take in all nine fields, including each element of the chids list, so
 * categories holding the same values compare equal.
 */
package app.config;

import G.k_2;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class VcCategory {
    public final String id;
    public final String title;
    public final int order;
    public final String kind;
    public final String source;
    public final List<Integer> chids;
    public final boolean adult;
    public final boolean blocked;
    public final boolean kids;

    /**
     * No parameter is null-checked here. chids arrives as an ArrayList but is stored as a List
     * under the same reference, so later changes made through the caller's list show through this
     * object.
     */
    public VcCategory(String id, String title, int order, String kind, String source, ArrayList<Integer> chids, boolean adult, boolean blocked, boolean kids) {
        super();
        this.id = id;
        this.title = title;
        this.order = order;
        this.kind = kind;
        this.source = source;
        this.chids = chids;
        this.adult = adult;
        this.blocked = blocked;
        this.kids = kids;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VcCategory)) {
            return false;
        }
        final VcCategory that = (VcCategory) other;
        final String id = that.id;
        if (!Intrinsics.areEqual(this.id, id)) {
            return false;
        }
        if (!Intrinsics.areEqual(title, that.title)) {
            return false;
        }
        if (order != that.order) {
            return false;
        }
        if (!Intrinsics.areEqual(kind, that.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(source, that.source)) {
            return false;
        }
        // List equality compares chids element by element in order, so [1, 2] and [2, 1] are not
        // equal.
        if (!Intrinsics.areEqual(chids, that.chids)) {
            return false;
        }
        if (adult != that.adult) {
            return false;
        }
        if (blocked != that.blocked) {
            return false;
        }
        return kids == that.kids;
    }

    @Override
    public final int hashCode() {
        final int hash = k_2.f(k_2.f((k_2.f(id.hashCode() * 31, 31, title) + order) * 31, 31, kind), 31, source);
        // Each flag adds 1231 or 1237 before the next multiply by 31, so adult, blocked and kids
        // all feed into the hash just as they feed into equals.
        return ((k_2.g(chids, hash, 31) + (adult ? 1231 : 1237)) * 31 + (blocked ? 1231 : 1237)) * 31 + (kids ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        // Produces VcCategory(id=..., ..., kids=...) with the fields in declaration order and
        // chids rendered through the list's own toString.
        StringBuilder sb = new StringBuilder("VcCategory(id=");
        sb.append(id);
        sb.append(", title=");
        sb.append(title);
        sb.append(", order=");
        sb.append(order);
        sb.append(", kind=");
        sb.append(kind);
        sb.append(", source=");
        sb.append(source);
        sb.append(", chids=");
        sb.append(chids);
        sb.append(", adult=");
        sb.append(adult);
        sb.append(", blocked=");
        sb.append(blocked);
        sb.append(", kids=");
        sb.append(kids);
        sb.append(')');
        return sb.toString();
    }
}
