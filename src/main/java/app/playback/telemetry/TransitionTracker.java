/*
 * Holds a queue of pending entries plus enter, ready and first-ready times; reset clears them all
 * but keeps lastTimeMs.
 */
package app.playback.telemetry;

import kotlin.collections.ArrayDeque;

public final class TransitionTracker {
    public final ArrayDeque pending = new ArrayDeque();
    public Long enterTimeMs;
    public long lastTimeMs;
    public Long readyTimeMs;
    public Long firstReadyTimeMs;

    public final void reset() {
        this.pending.clear();
        this.enterTimeMs = null;
        this.readyTimeMs = null;
        this.firstReadyTimeMs = null;
    }
}
