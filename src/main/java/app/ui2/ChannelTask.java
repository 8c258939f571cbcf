package app.ui2;

import app.crash.diagnostics.FlightRecorder;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import tv.eagle.ott.MainActivity;

/**
 * Last step of the IJK audio resync (MainActivityTask 6): kind 3 records that the resync of the
 * channel finished, if the same channel still plays.
 */
public final class ChannelTask implements Runnable {
    public final MainActivity activity;
    public final String channelId;
    public final int kind;

    public ChannelTask(MainActivity activity, String channelId, int kind) {
        this.activity = activity;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Channel current = this.activity.currentChannel;
        if (this.activity.isAlive() && current != null && this.channelId != null && this.channelId.equals(String.valueOf(current.chid))) {
            FlightRecorder.log("AUDIO_RESYNC_DONE", MapsKt.mapOf(new Pair("channel", this.channelId)));
        }
    }
}
