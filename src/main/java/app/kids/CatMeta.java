/*
 * Value pair of a category id and its display label, compared and hashed by both fields, with a
 * null id allowed.
 */
package app.kids;

import app.strings.ToStringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class CatMeta {
    public final String id;
    public final String label;

    /**
     * Only label is checked, so id may be null, and equals and hashCode both handle that case.
     */
    public CatMeta(String id, String label) {
        Intrinsics.checkNotNullParameter(label, "label");
        this.id = id;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatMeta)) {
            return false;
        }
        CatMeta other = (CatMeta) o;
        String otherId = other.id;
        if (!Intrinsics.areEqual(this.id, otherId)) {
            return false;
        }
        if (!Intrinsics.areEqual(label, other.label)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null id adds 0, so CatMeta(null, "A") hashes to exactly "A".hashCode().
        int hash = (id == null ? 0 : id.hashCode()) * 31;
        return label.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // A null id appears in the text as "null", because StringBuilder appends it that way.
        return ToStringHelper.appendClosing(new StringBuilder("CatMeta(id=").append(id).append(", label="), label, ')');
    }
}
