/*
 * Immutable value type grouping search results of one MediaType under a title. equals compares the
 * type by identity and the title and item list by value, and hashCode combines the same three
 * fields so equal sections hash alike. toString prints all three fields.
 */
package app.search;

import java.util.List;

import app.util.DrawableUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSection {
    public final MediaType type;
    public final String title;
    public final List items;

    public SearchSection(MediaType type, String title, List items) {
        this.type = type;
        this.title = title;
        this.items = items;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchSection)) {
            return false;
        }
        SearchSection searchSection = (SearchSection) obj;
        // Intrinsics.areEqual treats two null titles as equal instead of throwing.
        if (this.type != searchSection.type || !Intrinsics.areEqual(this.title, searchSection.title) || !Intrinsics.areEqual(this.items, searchSection.items)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Type and title are mixed with a factor of 31 before the item list hash is added.
        return this.items.hashCode() + DrawableUtils.combineHash(this.type.hashCode() * 31, 31, this.title);
    }

    @Override
    public final String toString() {
        return "SearchSection(type=" + this.type + ", title=" + this.title + ", items=" + this.items + ")";
    }
}
