/*
 * Value object that pairs a catalog VodItem with a kind string and a set of category ids, with
 * equality, hashing and text all covering the three fields. The field is declared as a plain Set,
 * but the constructor only accepts a LinkedHashSet, so stored ids keep the order in which they
 * were inserted.
 */
package app.kids;

import G.DrawableUtils;

import app.ui2.VodItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;
import java.util.Set;

public final class KidsEntry {
    public final VodItem item;
    public final String kind;
    public final Set<String> catIds;

    /**
     * Only item and kind are checked for null; catIds must also be non-null, because hashCode
     * calls catIds.hashCode().
     */
    public KidsEntry(VodItem item, String kind, LinkedHashSet<String> catIds) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(kind, "kind");
        this.item = item;
        this.kind = kind;
        this.catIds = catIds;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof KidsEntry)) {
            return false;
        }
        KidsEntry other = (KidsEntry) o;
        VodItem otherItem = other.item;
        if (!Intrinsics.areEqual(this.item, otherItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(kind, other.kind)) {
            return false;
        }
        // Set equality ignores order, so two entries whose sets hold the same ids in a different
        // insertion order are still equal.
        if (!Intrinsics.areEqual(catIds, other.catIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The set's hash is added to the combined item-and-kind hash, which keeps hashCode
        // consistent with equals across all three fields.
        int hash = DrawableUtils.combineHash(item.hashCode() * 31, 31, kind);
        return catIds.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "KidsEntry(item=" + item + ", kind=" + kind + ", catIds=" + catIds + ")";
    }
}
