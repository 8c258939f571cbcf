/*
 * Tracks switches to a new stream source. Each accepted switch bumps a counter, records the stream
 * type, resets the index to -1 and returns the new count, while P2P_TS is rejected with
 * IllegalArgumentException.
 */
package app.playback.telemetry;

public final class SourceTracker {
    public volatile int switchCount;
    public volatile StreamType lastType;
    public volatile int lastIndex;

    public static void beginHlsSwitch(SourceTracker tracker) {
        tracker.beginSwitch(StreamType.HLS);
    }

    public final int beginSwitch(final StreamType remoteType) {
        if (remoteType != StreamType.P2P_TS) {
            this.switchCount = (this.switchCount + 1);
            int count = this.switchCount;
            this.lastType = remoteType;
            this.lastIndex = -1;
            return count;
        }
        throw new IllegalArgumentException("Failed requirement.".toString());
    }
}
