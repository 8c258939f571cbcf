/*
 * Holds one item to import: a kind, a non-null id and an optional payload, compared by all three
 * fields. ProfileRepository.runImport reads a list of these from a RefreshSource and hands them
 * one at a time to importItem.
 */
package app.profiles;

import G.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

public final class LegacyItem {
    public final ItemKind kind;

    public final String itemId;

    public final Object payload;

    /**
     * Only itemId is null-checked, under the name "id"; kind must also be non-null, since hashCode
     * calls kind.hashCode().
     */
    public LegacyItem(final ItemKind kind, final String itemId, final Object payload) {
        Intrinsics.checkNotNullParameter(itemId, "id");
        this.kind = kind;
        this.itemId = itemId;
        this.payload = payload;
    }

    @Override  // java.lang.Object
    public final boolean equals(final Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof LegacyItem)) {
            return false;
        }
        final LegacyItem legacyItem = (LegacyItem) object;
        if (this.kind != legacyItem.kind) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, legacyItem.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.payload, legacyItem.payload)) {
            return false;
        }
        return true;
    }

    @Override  // java.lang.Object
    public final int hashCode() {
        // Kind and id are combined through DrawableUtils.combineHash, then a null payload adds 0
        // and any other adds its own hash.
        final int hashCode = DrawableUtils.combineHash(this.kind.hashCode() * 31, 31, this.itemId);
        final Object payload = this.payload;
        return hashCode + (payload == null ? 0 : payload.hashCode());
    }

    @Override  // java.lang.Object
    public final String toString() {
        return "LegacyItem(kind=" + this.kind + ", id=" + this.itemId + ", payload=" + this.payload + ')';
    }
}
