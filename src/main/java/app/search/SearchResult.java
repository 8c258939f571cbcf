/*
 * Immutable value for one displayed search hit: its stable id, media type, title and subtitle,
 * image, landscape flag, content id with season and episode, playback position and progress, and a
 * score. Equality, hashing and toString cover all twelve fields in declaration order.
 */
package app.search;

import kotlin.jvm.internal.Intrinsics;

public final class SearchResult {
    public final String stableId;
    public final MediaType type;
    public final String title;
    public final String subtitle;
    public final String imageUrl;
    public final boolean landscape;
    public final int chid;
    public final int season;
    public final int episode;
    public final long positionMs;
    public final float progress;
    public final int score;

    public SearchResult(String stableId, MediaType type, String title, String subtitle, String imageUrl,
            boolean landscape, int chid, int season, int episode, long positionMs, float progress, int score) {
        // Only stableId and title are null-checked; type, subtitle and imageUrl are stored without
        // a check.
        Intrinsics.checkNotNullParameter(stableId, "stableId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.stableId = stableId;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
        this.landscape = landscape;
        this.chid = chid;
        this.season = season;
        this.episode = episode;
        this.positionMs = positionMs;
        this.progress = progress;
        this.score = score;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResult)) {
            return false;
        }
        SearchResult searchResult = (SearchResult) obj;
        String otherStableId = searchResult.stableId;
        if (!Intrinsics.areEqual(this.stableId, otherStableId)) {
            return false;
        }
        if (type != searchResult.type) {
            return false;
        }
        if (!Intrinsics.areEqual(title, searchResult.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(subtitle, searchResult.subtitle)) {
            return false;
        }
        if (!Intrinsics.areEqual(imageUrl, searchResult.imageUrl)) {
            return false;
        }
        if (landscape != searchResult.landscape) {
            return false;
        }
        if (chid != searchResult.chid) {
            return false;
        }
        if (season != searchResult.season) {
            return false;
        }
        if (episode != searchResult.episode) {
            return false;
        }
        if (positionMs != searchResult.positionMs) {
            return false;
        }
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches the
        // floatToIntBits used in hashCode.
        if (Float.compare(progress, searchResult.progress) != 0) {
            return false;
        }
        return score == searchResult.score;
    }

    @Override
    public final int hashCode() {
        int hash = stableId.hashCode() * 31;
        // type is dereferenced here, so hashing needs a non-null type.
        int withTitle = G.k_2.f((type.hashCode() + hash) * 31, 31, title);
        String subtitle = this.subtitle;
        // A null subtitle or imageUrl adds 0, and the landscape flag adds 1231 or 1237, as
        // Boolean.hashCode does.
        int withSubtitle = (withTitle + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
        String imageUrl = this.imageUrl;
        int combined = (((((withSubtitle + (imageUrl != null ? imageUrl.hashCode() : 0)) * 31
                + (this.landscape ? 1231 : 1237)) * 31 + chid) * 31 + season) * 31 + this.episode) * 31;
        long positionMs = this.positionMs;
        // positionMs is folded like Long.hashCode, and progress goes in through floatToIntBits, so
        // results that are equal also hash equally.
        return (Float.floatToIntBits(progress) + (combined + (int) (positionMs ^ positionMs >>> 32)) * 31) * 31
                + score;
    }

    @Override
    public final String toString() {
        return s.f_2.f(new StringBuilder("SearchResult(stableId=").append(stableId).append(", type=").append(type)
                .append(", title=").append(title).append(", subtitle=").append(subtitle).append(", imageUrl=")
                .append(imageUrl).append(", landscape=").append(landscape).append(", chid=").append(chid)
                .append(", season=").append(season).append(", episode=").append(episode)
                .append(", positionMs=").append(positionMs).append(", progress=").append(progress)
                .append(", score="), score, ')');
    }
}
