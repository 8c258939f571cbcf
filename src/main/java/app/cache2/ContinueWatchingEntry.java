/*
 * Immutable value record of one continue-watching item: what was played (ids, title, artwork,
 * season, episode, addr), how far (duration, position, progress), when it was last played, and its
 * completed and hidden flags. copy$default builds altered copies from a bit mask, and
 * EntryTransform uses it to hide an item or reset its flags. equals and hashCode cover every
 * field, so two entries match only if all sixteen values agree.
 */
package app.cache2;

import G.k_2;

import s.f_2;

import kotlin.jvm.internal.Intrinsics;

public final class ContinueWatchingEntry {
    public final String contentId;
    public final String contentType;
    public final int chid;
    public final String title;
    public final String poster;
    public final String backdrop;
    public final int season;
    public final int episode;
    public final String addr;
    public final long durationMs;
    public final long positionMs;
    /**
     * progress is stored on its own; nothing here derives it from positionMs and durationMs or
     * keeps them consistent.
     */
    public final float progress;
    /**
     * EntryTransform.LAST_PLAYED reads this value from a RowCard's entry.
     */
    public final long lastPlayed;
    public final boolean completed;
    /**
     * EntryTransform.HIDE sets this to true and UNHIDE_INCOMPLETE sets it to false;
     * UNHIDE_COMPLETED leaves it unchanged.
     */
    public final boolean hidden;
    /**
     * version is carried unchanged through every copy; copy$default has no way to alter it.
     */
    public final int version;

    public ContinueWatchingEntry(
            String contentId,
            String contentType,
            int chid,
            String title,
            String poster,
            String backdrop,
            int season,
            int episode,
            String addr,
            long durationMs,
            long positionMs,
            float progress,
            long lastPlayed,
            boolean completed,
            boolean hidden,
            int version
    ) {
        // Only contentId, title and addr are checked for null, so contentType, poster and backdrop
        // may be null here.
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
        this.durationMs = durationMs;
        this.positionMs = positionMs;
        this.progress = progress;
        this.lastPlayed = lastPlayed;
        this.completed = completed;
        this.hidden = hidden;
        this.version = version;
    }

    // a set bit in mask keeps the entry's own value for that field
    public static ContinueWatchingEntry copy$default(ContinueWatchingEntry continueWatchingEntry, String contentId, String title, String poster, String backdrop, int season, int episode, String addr, boolean completed, boolean hidden, int mask) {
        // Bit 1 is contentId. Bits 2 and 4 are never read, so contentType and chid always come
        // from the original entry.
        if ((mask & 1) != 0) {
            contentId = continueWatchingEntry.contentId;
        }
        String contentType = continueWatchingEntry.contentType;
        int chid = continueWatchingEntry.chid;
        // Example: mask 49151 is 0xBFFF, which sets every one of the low sixteen bits except
        // 16384, so only hidden is taken from the parameter.
        if ((mask & 8) != 0) {
            title = continueWatchingEntry.title;
        }
        if ((mask & 0x10) != 0) {
            poster = continueWatchingEntry.poster;
        }
        if ((mask & 0x20) != 0) {
            backdrop = continueWatchingEntry.backdrop;
        }
        if ((mask & 0x40) != 0) {
            season = continueWatchingEntry.season;
        }
        if ((mask & 0x80) != 0) {
            episode = continueWatchingEntry.episode;
        }
        if ((mask & 0x100) != 0) {
            addr = continueWatchingEntry.addr;
        }
        // When bits 512, 1024 or 2048 are clear, duration, position or progress becomes zero,
        // because there are no parameters for them.
        long durationMs = (512 & mask) != 0 ? continueWatchingEntry.durationMs : 0L;
        long positionMs = (1024 & mask) != 0 ? continueWatchingEntry.positionMs : 0L;
        float progress = (2048 & mask) != 0 ? continueWatchingEntry.progress : 0.0f;
        // Bit 4096 is skipped, so lastPlayed and version always come from the original entry.
        if ((8192 & mask) != 0) {
            completed = continueWatchingEntry.completed;
        }
        if ((16384 & mask) != 0) {
            hidden = continueWatchingEntry.hidden;
        }
        // These checks make copying fail on an entry whose contentType, poster or backdrop is
        // null, even though the constructor accepts those as null.
        Intrinsics.checkNotNullParameter(contentId, "contentId");
        Intrinsics.checkNotNullParameter(contentType, "contentType");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(poster, "poster");
        Intrinsics.checkNotNullParameter(backdrop, "backdrop");
        Intrinsics.checkNotNullParameter(addr, "addr");
        return new ContinueWatchingEntry(
                contentId,
                contentType,
                chid,
                title,
                poster,
                backdrop,
                season,
                episode,
                addr,
                durationMs,
                positionMs,
                progress,
                continueWatchingEntry.lastPlayed,
                completed,
                hidden,
                continueWatchingEntry.version
        );
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ContinueWatchingEntry)) {
            return false;
        }
        ContinueWatchingEntry continueWatchingEntry = (ContinueWatchingEntry) o;
        if (!Intrinsics.areEqual(this.contentId, continueWatchingEntry.contentId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.contentType, continueWatchingEntry.contentType)) {
            return false;
        }
        if (this.chid != continueWatchingEntry.chid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, continueWatchingEntry.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, continueWatchingEntry.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.backdrop, continueWatchingEntry.backdrop)) {
            return false;
        }
        if (this.season != continueWatchingEntry.season) {
            return false;
        }
        if (this.episode != continueWatchingEntry.episode) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addr, continueWatchingEntry.addr)) {
            return false;
        }
        if (this.durationMs != continueWatchingEntry.durationMs) {
            return false;
        }
        if (this.positionMs != continueWatchingEntry.positionMs) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike ==.
        // This keeps equals consistent with the floatToIntBits value used in hashCode.
        if (Float.compare(this.progress, continueWatchingEntry.progress) != 0) {
            return false;
        }
        if (this.lastPlayed != continueWatchingEntry.lastPlayed) {
            return false;
        }
        if (this.completed != continueWatchingEntry.completed) {
            return false;
        }
        if (this.hidden != continueWatchingEntry.hidden) {
            return false;
        }
        return this.version == continueWatchingEntry.version;
    }

    @Override
    public final int hashCode() {
        // Fields enter with multiplier 31 in declaration order, the same order equals checks them.
        int hashMix = k_2.f(((k_2.f(k_2.f(k_2.f((k_2.f(this.contentId.hashCode() * 31, 31, this.contentType) + this.chid) * 31, 31, this.title), 31, this.poster), 31, this.backdrop) + this.season) * 31 + this.episode) * 31, 31, this.addr);
        // Each long is folded as its high 32 bits xor its low 32 bits, the same result as
        // Long.hashCode.
        long duration = this.durationMs;
        long position = this.positionMs;
        int partial = (Float.floatToIntBits(this.progress) + ((((hashMix + ((int) (duration ^ (duration >>> 32)))) * 31) + ((int) (position ^ (position >>> 32)))) * 31)) * 31;
        long played = this.lastPlayed;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return ((((((partial + ((int) (played ^ (played >>> 32)))) * 31) + (this.completed ? 1231 : 1237)) * 31) + (this.hidden ? 1231 : 1237)) * 31) + this.version;
    }

    @Override
    public final String toString() {
        // Output has the form ContinueWatchingEntry(contentId=..., ..., version=N), with fields in
        // declaration order.
        StringBuilder sb = new StringBuilder("ContinueWatchingEntry(contentId=");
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
        sb.append(this.addr);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", positionMs=");
        sb.append(this.positionMs);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", lastPlayed=");
        sb.append(this.lastPlayed);
        sb.append(", completed=");
        sb.append(this.completed);
        sb.append(", hidden=");
        sb.append(this.hidden);
        sb.append(", version=");
        return f_2.f(sb, this.version, ')');
    }
}
