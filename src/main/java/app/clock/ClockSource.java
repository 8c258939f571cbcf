package app.clock;

/** The server-time offset that progress timestamps add to the wall clock. */
public final class ClockSource {
    public final int kind;
    public volatile long offsetMs;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    /** Wall time corrected by the offset. */
    public long now() {
        return System.currentTimeMillis() + offsetMs;
    }
}
