package mosaic

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import tv.eagle.ott.reality.RealityActivity

/** The live player of the Reality screen: after an error it prepares the same channel again in 3 s. */
class MainPlayerListener(private val activity: RealityActivity) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        activity.mainHandler.postDelayed({
            if (!activity.isFinishing) activity.player?.run { prepare(); playWhenReady = true }
        }, 3000)
    }
}
