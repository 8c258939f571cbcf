package app.search;

/**
 * What the search screen shows: SearchTab (nothing typed yet), SearchIdle (the index is still
 * empty), NoResults, Results, or HomeTab (the query failed).
 */
public abstract class SearchState {
}
