/*
 * Immutable playback position and duration in milliseconds, with a progress ratio clamped to the
 * range 0 to 1 and a validity check. Equality and hashing use both fields.
 */
package app.cache2;

public final class PlaybackProgress {
    public final long positionMs;
    public final long durationMs;

    public PlaybackProgress(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    public final float fraction() {
        long duration = this.durationMs;
        // A zero or negative duration gives 0 instead of dividing by it.
        if (duration <= 0) {
            return 0.0f;
        }
        // For example, 30000 of 120000 gives 0.25. A position of 150000 gives 1.25, clamped to 1,
        // and a negative position clamps to 0.
        return kotlin.ranges.RangesKt.coerceIn((float) this.positionMs / duration, 0.0f, 1.0f);
    }

    /**
     * Accepts a position beyond the duration; fraction alone caps that case.
     */
    public final boolean isValid() {
        return this.durationMs > 0 && this.positionMs >= 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackProgress)) {
            return false;
        }
        PlaybackProgress playbackProgress = (PlaybackProgress) obj;
        return this.positionMs == playbackProgress.positionMs && this.durationMs == playbackProgress.durationMs;
    }

    @Override
    public final int hashCode() {
        long position = this.positionMs;
        long duration = this.durationMs;
        // Folds each long into an int the same way Long.hashCode does, then combines the two
        // values with factor 31.
        return (((int) (position ^ (position >>> 32))) * 31) + ((int) (duration ^ (duration >>> 32)));
    }

    @Override
    public final String toString() {
        return "PlaybackProgress(positionMs=" + this.positionMs + ", durationMs=" + this.durationMs + ")";
    }
}
