/*
 * Mutable per-session record whose opening time is fixed at construction; the boxed fields stay
 * null until set.
 */
package app.playback.telemetry;

public final class SessionMarks {
    public final long openedAtMs;
    public String errorCode;
    public Long lastSeekMs;
    public Long lastRttMs;
    public Long bufferedMs;
    public String url;

    public SessionMarks(long openedAtMs) {
        this.openedAtMs = openedAtMs;
    }
}
