/*
 * Turns query strings into a sorted, duplicate-free list of season and episode refs.
 */
package app.cache2;

import java.util.ArrayList;
import java.util.List;

public abstract class SeasonEpisodeParser {
    /**
     * Matches S or s, digits, E or e, then digits anywhere in the text, such as S02E05 or s1e10;
     * only the first match in each query is used.
     */
    public static final kotlin.text.Regex PATTERN = new kotlin.text.Regex("[Ss](\\d+)[Ee](\\d+)");

    // Reads SxxEyy from each query; season defaults to 1, a missing episode gets a running number.
    public static final List parseRefs(ArrayList queries) {
        ArrayList refs = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(queries, 10));
        int fallbackIndex = 0;

        for (String query : (ArrayList<String>) queries) {
            kotlin.text.MatchResult match = PATTERN.find(query, 0);
            int season = 1;
            if (match != null) {
                String seasonText = (String) kotlin.collections.CollectionsKt.getOrNull(match.getGroupValues(), 1);
                if (seasonText != null) {
                    // toIntOrNull gives null when the digits overflow int, which leaves season at
                    // 1.
                    Integer parsedSeason = kotlin.text.StringsKt.toIntOrNull(seasonText);
                    if (parsedSeason != null) {
                        season = parsedSeason;
                    }
                }
            }

            String episodeText;
            Integer parsedEpisode;
            int episode;
            if (match != null && (episodeText = (String) kotlin.collections.CollectionsKt.getOrNull(match.getGroupValues(), 2)) != null && (parsedEpisode = kotlin.text.StringsKt.toIntOrNull(episodeText)) != null) {
                episode = parsedEpisode;
            } else {
                // The counter advances only for queries without a usable episode: the queries
                // S1E3, x and y give (1,3), (1,1) and (1,2).
                fallbackIndex++;
                episode = fallbackIndex;
            }

            refs.add(new EpisodeRef(season, episode));
        }

        // distinct runs before sorting, so a fallback number equal to a parsed one collapses into
        // a single ref; sorting uses EpisodeRef's season-then-episode order.
        return kotlin.collections.CollectionsKt.sorted(kotlin.collections.CollectionsKt.distinct(refs));
    }
}
