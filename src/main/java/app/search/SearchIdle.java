/*
 * Stateless SearchState for the idle case, shared through the IDLE singleton.
 */
package app.search;

public final class SearchIdle extends SearchState {

    public static final SearchIdle IDLE = new SearchIdle();
}
