/*
 * Value object that ties a catalog VodItem to a kind string and an ordered set of category ids.
 * Its equals, hashCode and toString all cover the same three fields, so two entries built from
 * equal parts behave as one in hash-based collections.
 */
package app.kids;

import G.DrawableUtils;

import app.ui2.VodItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashSet;

public final class AccEntry {
    public final VodItem item;
    public final String kind;
    public final LinkedHashSet<String> catIds;

    /**
     * Only item and kind are checked for null here, but hashCode dereferences catIds, so callers
     * must pass a non-null set.
     */
    public AccEntry(VodItem item, String kind, LinkedHashSet<String> catIds) {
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
        if (!(o instanceof AccEntry)) {
            return false;
        }
        AccEntry other = (AccEntry) o;
        VodItem otherItem = other.item;
        if (!Intrinsics.areEqual(this.item, otherItem)) {
            return false;
        }
        if (!Intrinsics.areEqual(kind, other.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(catIds, other.catIds)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The set's hash is added to the combined item-and-kind hash, so every field that equals
        // compares also feeds the hash.
        int hash = DrawableUtils.combineHash(item.hashCode() * 31, 31, kind);
        return catIds.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "Acc(item=" + item + ", kind=" + kind + ", catIds=" + catIds + ")";
    }
}
