/*
 * SearchState for a query that produced no matches; equality and hashing use only the query, and a
 * null query makes hashCode throw NullPointerException.
 */
package app.search;

public final class NoResults extends SearchState {

    public NoResults(String query) {
        this.query = query;
    }

    public final String query;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return (other instanceof NoResults) && kotlin.jvm.internal.Intrinsics.areEqual(query, ((NoResults) other).query);
    }

    @Override
    public final int hashCode() {
        return query.hashCode();
    }

    @Override
    public final String toString() {
        return s.f_2.g(new StringBuilder("NoResults(query="), query, ')');
    }
}
