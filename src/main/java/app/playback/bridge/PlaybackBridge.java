package app.playback.bridge;

import app.playback.telemetry.ActiveSession;
import app.playback.telemetry.StreamType;
import app.playback.telemetry.TransitionDetector;
import app.ui2.SessionSummaryLogger;

/**
 * Joins the live player's states to the telemetry of the open tune: the session (null between
 * tunes), the transition detector fed with every player state, and the error count.
 */
public final class PlaybackBridge {
    public ActiveSession session;
    public TransitionDetector detector = new TransitionDetector();
    public int errorCount;

    /** Opens the session of a new tune; its detector counts from startMs. */
    public final void begin(StreamType type, long startMs, SessionSummaryLogger report, String id) {
        TransitionDetector fresh = new TransitionDetector();
        fresh.baseTimeMs = startMs;
        this.detector = fresh;
        this.errorCount = 0;
        this.session = new ActiveSession(type, startMs, report, id);
    }

    /** Closes the open session, giving it to the caller (null when none was open). */
    public final ActiveSession end() {
        ActiveSession open = this.session;
        this.session = null;
        return open;
    }
}
