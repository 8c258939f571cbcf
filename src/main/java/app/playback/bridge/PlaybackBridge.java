package app.playback.bridge;

import android.os.SystemClock;

import app.playback.telemetry.ActiveSession;
import app.playback.telemetry.CoreTask;
import app.playback.telemetry.RebufferBuckets;
import app.playback.telemetry.SessionSummary;
import app.playback.telemetry.StreamType;
import app.playback.telemetry.TransitionDetector;
import app.ui2.SessionSummaryLogger;

/**
 * The playback session of the current source, for its summary. begin opens a session with a new
 * id; while one is open the activity feeds player states to detector and counts player errors;
 * end closes it and hands the SessionSummary (duration, rebuffers and their buckets, errors, time
 * to first ready) to the session's report.
 */
public final class PlaybackBridge {
    public ActiveSession session;
    public final TransitionDetector detector = new TransitionDetector();
    public int errorCount;

    public final void begin(StreamType type, SessionSummaryLogger report) {
        end();
        long now = SystemClock.elapsedRealtime();
        this.detector.beginChannelSwitch(now, false);
        this.errorCount = 0;
        this.session = new ActiveSession(type, now, report, (String) CoreTask.RANDOM_ID.invoke());
    }

    /** Closes the open session, if any, and reports it; returns its summary (null with none). */
    public final SessionSummary end() {
        ActiveSession current = this.session;
        if (current == null) {
            return null;
        }
        this.session = null;
        long now = SystemClock.elapsedRealtime();
        // State 4 (ENDED) closes a transition still open, so an unfinished rebuffer is counted.
        this.detector.onEvent(4, now);
        RebufferBuckets buckets = this.detector.histogram;
        SessionSummary summary = new SessionSummary(current.type, now - current.startMs, this.detector.rebufferCount, this.detector.rebufferTotalMs, this.errorCount, current.sessionId, this.detector.firstReadyMs, buckets);
        current.report.invoke(summary);
        return summary;
    }
}
