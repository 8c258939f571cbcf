/*
 * Result of parseTitlesIndex: the generatedAt string from the response body plus the TitleLite
 * list built from its items array, stored by reference. Equality and hashing cover both fields.
 * The hash is items.hashCode() plus 31 times the generatedAt hash.
 */
package app.dns;

import java.util.ArrayList;
import java.util.List;

public final class TitlesIndex {
    public final String generatedAt;
    public final List items;

    public TitlesIndex(String generatedAt, ArrayList items) {
        this.generatedAt = generatedAt;
        this.items = items;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TitlesIndex)) {
            return false;
        }
        TitlesIndex titlesIndex = (TitlesIndex) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.generatedAt, titlesIndex.generatedAt) && kotlin.jvm.internal.Intrinsics.areEqual(this.items, titlesIndex.items);
    }

    @Override
    public int hashCode() {
        return this.items.hashCode() + (this.generatedAt.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "TitlesIndex(generatedAt=" + this.generatedAt + ", items=" + this.items + ')';
    }
}
