/*
 * Shared singleton SearchState instance that represents the home tab.
 */
package app.search;

public final class HomeTab extends SearchState {
    public static final HomeTab INSTANCE = new HomeTab();
}
