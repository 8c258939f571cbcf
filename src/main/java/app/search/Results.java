/*
 * SearchState carrying a query and its result sections as a value object: equals and hashCode
 * cover both fields, so two Results are equal when their queries and section lists compare equal.
 */
package app.search;

import java.util.List;

public final class Results extends SearchState {

    public Results(String query, List sections) {
        this.query = query;
        this.sections = sections;
    }

    public final String query;
    public final List sections;

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Results)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(query, ((Results) other).query)) {
            return false;
        }

        if (!kotlin.jvm.internal.Intrinsics.areEqual(sections, ((Results) other).sections)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the query hash times 31 with the list hash; a null query or section list throws
        // NullPointerException here.
        int result = query.hashCode() * 31;
        result += sections.hashCode();
        return result;
    }

    public final String toString() {
        return "Results(query=" + query + ", sections=" + sections + ")";
    }
}
