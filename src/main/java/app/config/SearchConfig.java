/*
 * Immutable search settings: an enabled flag, minQueryLength, debounceMs, maxResults and five
 * include flags, with a DEFAULT and value equality over all nine fields.
 */
package app.config;

import G.DrawableUtils;

public final class SearchConfig {
    public final boolean enabled;
    public final int minQueryLength;
    public final int debounceMs;
    public final int maxResults;
    public final boolean includeLive;
    public final boolean includeMovies;
    public final boolean includeSeries;
    public final boolean includeEpisodes;
    public final boolean includeContinueWatching;

    /**
     * Default: enabled, minQueryLength 2, debounceMs 300, maxResults 80, and every include flag
     * true.
     */
    public static final SearchConfig DEFAULT = new SearchConfig(true, 2, 300, 80, true, true, true, true, true);

    /**
     * There are no range checks, so zero or negative numbers are stored as given.
     */
    public SearchConfig(boolean enabled, int minQueryLength, int debounceMs, int maxResults, boolean includeLive, boolean includeMovies, boolean includeSeries, boolean includeEpisodes, boolean includeContinueWatching) {
        this.enabled = enabled;
        this.minQueryLength = minQueryLength;
        this.debounceMs = debounceMs;
        this.maxResults = maxResults;
        this.includeLive = includeLive;
        this.includeMovies = includeMovies;
        this.includeSeries = includeSeries;
        this.includeEpisodes = includeEpisodes;
        this.includeContinueWatching = includeContinueWatching;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SearchConfig)) {
            return false;
        }
        SearchConfig config = (SearchConfig) other;
        // All nine fields must match for two configs to be equal.
        return this.enabled == config.enabled && this.minQueryLength == config.minQueryLength && this.debounceMs == config.debounceMs && this.maxResults == config.maxResults && this.includeLive == config.includeLive && this.includeMovies == config.includeMovies && this.includeSeries == config.includeSeries && this.includeEpisodes == config.includeEpisodes && this.includeContinueWatching == config.includeContinueWatching;
    }

    @Override
    public int hashCode() {
        // Booleans map to 1231 or 1237, the same values Boolean.hashCode uses, and each field is
        // folded in declaration order by multiplying by 31 and adding. For DEFAULT the first step
        // gives 1231 * 31 = 38161, then 38161 + 2 = 38163 before the next multiply.
        int result = (this.enabled ? 1231 : 1237) * 31;
        return ((((((((((((((result + this.minQueryLength) * 31) + this.debounceMs) * 31) + this.maxResults) * 31) + (this.includeLive ? 1231 : 1237)) * 31) + (this.includeMovies ? 1231 : 1237)) * 31) + (this.includeSeries ? 1231 : 1237)) * 31) + (this.includeEpisodes ? 1231 : 1237)) * 31) + (this.includeContinueWatching ? 1231 : 1237);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SearchConfig(enabled=");
        sb.append(this.enabled).append(", minQueryLength=").append(this.minQueryLength).append(", debounceMs=").append(this.debounceMs).append(", maxResults=").append(this.maxResults).append(", includeLive=").append(this.includeLive).append(", includeMovies=").append(this.includeMovies).append(", includeSeries=");
        sb.append(this.includeSeries).append(", includeEpisodes=").append(this.includeEpisodes).append(", includeContinueWatching=");
        // The last flag is appended by DrawableUtils.appendFlag together with the closing
        // parenthesis.
        return DrawableUtils.appendFlag(sb, this.includeContinueWatching, ')');
    }
}
