/*
 * Mutable record of where search focus sits: the query, the section type, the item's stable id and
 * its position. Equality covers all four fields and compares sectionType by identity.
 */
package app.search;

public final class SearchFocusState {

    public String query;
    public MediaType sectionType;
    public String stableId;
    public int position;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchFocusState)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(query, ((SearchFocusState) other).query)) {
            return false;
        }

        if (sectionType != ((SearchFocusState) other).sectionType) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(stableId, ((SearchFocusState) other).stableId)) {
            return false;
        }
        return position == ((SearchFocusState) other).position;
    }

    @Override
    public final int hashCode() {
        // query must be non-null here, while sectionType and stableId count as 0 when null;
        // example: query "a" (hash 97) with both null and position 2 gives ((97*31)*31)*31+2 =
        // 2889729. Every field is mutable, so changing one alters the hash of an instance already
        // held in a hash set.
        int i = query.hashCode() * 31;
        MediaType section = sectionType;
        int sectionHash = (i + (section == null ? 0 : section.hashCode())) * 31;
        return ((sectionHash + (stableId != null ? stableId.hashCode() : 0)) * 31) + position;
    }

    @Override
    public final String toString() {
        return s.f_2.f(new StringBuilder("SearchFocusState(query=")
                .append(query)
                .append(", sectionType=")
                .append(sectionType)
                .append(", stableId=")
                .append(stableId)
                .append(", position="), position, ')');
    }
}
