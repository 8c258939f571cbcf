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

    /**
     * Closes the open session and reports its SessionSummary (duration, rebuffers and their
     * buckets, errors, time to first ready) to the session's report; returns the session (null
     * when none was open).
     */
    public final ActiveSession end() {
        ActiveSession open = this.session;
        this.session = null;
        if (open != null) {
            long now = android.os.SystemClock.elapsedRealtime();
            // State 4 (ENDED) closes a transition still open, so an unfinished rebuffer is counted.
            this.detector.onEvent(4, now);
            open.report.invoke(new app.playback.telemetry.SessionSummary(open.type, now - open.startMs, this.detector.rebufferCount,
                    this.detector.rebufferTotalMs, this.errorCount, open.sessionId, this.detector.firstReadyMs, this.detector.histogram));
        }
        return open;
    }
}
