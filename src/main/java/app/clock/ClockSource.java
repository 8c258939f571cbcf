package app.clock;

import kotlin.jvm.functions.Function0;

/**
 * The sync clock: the offset between the server's clock and this device's, learned from the
 * serverTimeMs of sync answers. Item times are device time plus offsetMs. The listener hears each
 * change of the offset.
 */
public final class ClockSource {
    public final int kind;
    public volatile long offsetMs;
    public volatile Function0 listener;

    public ClockSource(int kind) {
        this.kind = kind;
    }

    /** Wall time corrected by the offset. */
    public long now() {
        return System.currentTimeMillis() + offsetMs;
    }

    public void onServerTime(long serverTimeMs, long localTimeMs) {
        long offset = serverTimeMs - localTimeMs;
        if (offset == offsetMs) {
            return;
        }
        offsetMs = offset;
        Function0 l = listener;
        if (l != null) {
            l.invoke();
        }
    }
}
