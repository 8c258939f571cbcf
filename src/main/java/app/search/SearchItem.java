/*
 * Immutable searchable entry: display fields that SearchIndex.search copies into each
 * SearchResult, plus the matching data it scores against.
 */
package app.search;

import java.util.List;

public final class SearchItem {

    public SearchItem(String stableId, MediaType sectionType,
                      String title, String subtitle, String imageUrl, boolean isCompact,
                      int season, int episode, int year, long resumePositionMs,
                      float rating, String extra, List aliases, String normalizedExtra,
                      int number, boolean isPremium) {
        super();
        // Only stableId, title and normalizedExtra are checked for null; the remaining references
        // are stored as given.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(stableId, "stableId");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(normalizedExtra, "normExtra");
        this.stableId = stableId;
        this.sectionType = sectionType;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.isCompact = isCompact;
        this.season = season;
        this.episode = episode;
        this.year = year;
        this.resumePositionMs = resumePositionMs;
        this.rating = rating;
        this.extra = extra;
        this.aliases = aliases;
        this.normalizedExtra = normalizedExtra;
        this.number = number;
        this.isPremium = isPremium;
    }

    public final String stableId;
    public final MediaType sectionType;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final boolean isCompact;
    public final int season;
    public final int episode;
    public final int year;
    public final long resumePositionMs;
    public final float rating;
    /**
     * Text compared to the normalized query for exact, prefix and substring matches.
     */
    public final String extra;
    /**
     * Strings that search tests as prefixes for the query or for each query word.
     */
    public final List aliases;
    /**
     * Searched for the query as a substring, scoring 250 when the earlier tests fail.
     */
    public final String normalizedExtra;
    /**
     * Only a positive number takes part in the numeric match worth 900.
     */
    public final int number;
    /**
     * Excluded from search results unless the caller allows premium results.
     */
    public final boolean isPremium;

}
