package bootflow

import android.util.Log
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import tv.eagle.ott.boot.BootActivity

/**
 * The boot video's listener: a video that ends (not looping) asks for navigation; a video that
 * fails falls back to the logo.
 */
class BootPlayerListener(private val activity: BootActivity) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED && !activity.destroyed && !activity.finishing) {
            activity.skipRequested = true
            activity.navigateNext()
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        Log.w("EagleBoot", "boot video: ${error.errorCodeName}")
        if (!activity.destroyed && !activity.finishing) activity.showLogoFallback()
    }
}
