package app.clock;

/** The shared server-time clock: progress timestamps add its offset to the wall clock. */
public final class ClockSource extends Scheduler {
    public final int kind;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    /** Wall time corrected by the offset. */
    public long now() {
        return System.currentTimeMillis() + offset;
    }
}
