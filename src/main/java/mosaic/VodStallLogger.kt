/*
 * Times rebuffering from one player's analytics events: a buffering state opens a stall at its
 * realtime, and the next other state logs the elapsed milliseconds and closes it.
 */
package mosaic

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener

/** Logs each rebuffer of a player, with how long it lasted, and its errors, under [label]. */
class VodStallLogger(private val label: String) : AnalyticsListener {
    /**
     * Zero means no stall is open, so a state change without prior buffering logs nothing.
     */
    private var stallStart = 0L

    override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
        if (state == Player.STATE_BUFFERING) {
            stallStart = eventTime.realtimeMs
        } else if (stallStart != 0L) {
            Log.i("RealityStall", "$label: stall ${eventTime.realtimeMs - stallStart} ms")
            stallStart = 0L
        }
    }

    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
        Log.w("RealityStall", "$label: ${error.errorCodeName}")
    }
}
