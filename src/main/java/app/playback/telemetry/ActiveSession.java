/*
 * Holds one in-progress playback session as an immutable value: its stream type, its start time in
 * milliseconds, a reporting callback and a session id. Two instances are equal only when all four
 * fields match, and hashCode mixes the same four fields, so equal sessions hash alike.
 */
package app.playback.telemetry;

import app.ui2.SessionSummaryLogger;

public final class ActiveSession {
    public final StreamType type;
    public final long startMs;
    /**
     * Typed as a one-argument function, and holds the SessionSummaryLogger passed to the
     * constructor.
     */
    public final kotlin.jvm.functions.Function1 report;
    public final String sessionId;

    public ActiveSession(StreamType type, long startMs, SessionSummaryLogger report, String id) {
        super();
        this.type = type;
        this.startMs = startMs;
        this.report = report;
        this.sessionId = id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActiveSession)) {
            return false;
        }
        if (this.type != ((ActiveSession) other).type) {
            return false;
        }
        if (this.startMs != ((ActiveSession) other).startMs) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.report, ((ActiveSession) other).report)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sessionId, ((ActiveSession) other).sessionId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException if sessionId, type or report is null, because the
        // constructor does not check them.
        return this.sessionId.hashCode() + (((this.type.hashCode() * 31 + ((int) (this.startMs ^ (this.startMs >>> 32)))) * 31 + this.report.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "Active(type=" + this.type + ", startMs=" + this.startMs + ", report=" + this.report + ", id=" + this.sessionId + ')';
    }
}
