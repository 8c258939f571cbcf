/*
 * Shared singleton SearchState instance that represents the search tab.
 */
package app.search;

public final class SearchTab extends SearchState {
    public static final SearchTab INSTANCE = new SearchTab();
}
