/*
 * Mutable timing state for transitions: a buffer of pending events plus enter, last, ready and
 * first-ready timestamps.
 */
package app.playback.telemetry;

import collections.EventBuffer;

public final class TransitionTracker {
    public final EventBuffer pending = new EventBuffer();
    public Long enterTimeMs;
    public long lastTimeMs;
    public Long readyTimeMs;
    public Long firstReadyTimeMs;

    /**
     * lastTimeMs is left unchanged by reset.
     */
    public final void reset() {
        this.pending.clear();
        this.enterTimeMs = null;
        this.readyTimeMs = null;
        this.firstReadyTimeMs = null;
    }
}
