/*
 * Kinds of media a search result or section can hold.
 */
package app.search;

public enum MediaType {
    LIVE,
    MOVIE,
    SERIES,
    EPISODE,
    CONTINUE_WATCHING
}
