/*
 * Immutable value describing what is being played: content ids, title, artwork, season, episode
 * and addr. These are the same leading nine fields as ContinueWatchingEntry, without the progress
 * values or flags. equals, hashCode and toString cover all nine fields in declaration order.
 */
package app.cache2;

import G.k_2;

import s.f_2;

import kotlin.jvm.internal.Intrinsics;

public final class PlaybackContext {
    public final String contentId;
    public final String contentType;
    public final int chid;
    public final String title;
    public final String poster;
    public final String backdrop;
    /**
     * season and episode are plain ints with no range check here.
     */
    public final int season;
    public final int episode;
    public final String addr;

    public PlaybackContext(
            String contentId,
            String contentType,
            int chid,
            String title,
            String poster,
            String backdrop,
            int season,
            int episode,
            String addr
    ) {
        // Only contentId, title and addr are null-checked, so contentType, poster and backdrop may
        // be null.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(addr, "addr");
        this.contentId = contentId;
        this.contentType = contentType;
        this.chid = chid;
        this.title = title;
        this.poster = poster;
        this.backdrop = backdrop;
        this.season = season;
        this.episode = episode;
        this.addr = addr;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PlaybackContext)) {
            return false;
        }
        PlaybackContext playbackContext = (PlaybackContext) o;
        // Intrinsics.areEqual is null-aware, so two null contentTypes, posters or backdrops
        // compare equal.
        if (!Intrinsics.areEqual(this.contentId, playbackContext.contentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, playbackContext.contentType)) {
            return false;
        }
        if (this.chid != playbackContext.chid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, playbackContext.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, playbackContext.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdrop, playbackContext.backdrop)) {
            return false;
        }
        if (this.season != playbackContext.season) {
            return false;
        }
        if (this.episode != playbackContext.episode) {
            return false;
        }
        return Intrinsics.areEqual(this.addr, playbackContext.addr);
    }

    @Override
    public final int hashCode() {
        // Fields enter with multiplier 31 in declaration order. contentId and addr call hashCode
        // directly, which relies on the constructor's non-null checks.
        int partial = ((k_2.f(k_2.f(k_2.f((k_2.f(this.contentId.hashCode() * 31, 31, this.contentType) + this.chid) * 31, 31, this.title), 31, this.poster), 31, this.backdrop) + this.season) * 31 + this.episode) * 31;
        // addr is added last, without a further multiply by 31.
        return this.addr.hashCode() + partial;
    }

    @Override
    public final String toString() {
        // Output has the form PlaybackContext(contentId=..., ..., addr=...) in declaration order;
        // null strings passed to append print as null.
        StringBuilder sb = new StringBuilder("PlaybackContext(contentId=");
        sb.append(this.contentId);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", chid=");
        sb.append(this.chid);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", poster=");
        sb.append(this.poster);
        sb.append(", backdrop=");
        sb.append(this.backdrop);
        sb.append(", season=");
        sb.append(this.season);
        sb.append(", episode=");
        sb.append(this.episode);
        sb.append(", addr=");
        return f_2.g(sb, this.addr, ')');
    }
}
