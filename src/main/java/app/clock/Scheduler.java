package app.clock;

import kotlin.jvm.functions.Function1;

/**
 * The offset between the server's clock and this device's (server minus local, in ms). A server
 * time seen in a reply moves it, and the listener is told the new offset (to keep it on disk).
 */
public class Scheduler {
    public volatile long offset;
    public volatile Function1 listener;

    public void onServerTime(long serverTimeMs, long localTimeMs) {
        long newOffset = serverTimeMs - localTimeMs;
        offset = newOffset;
        Function1 l = listener;
        if (l != null) {
            l.invoke(Long.valueOf(newOffset));
        }
    }
}
