package mosaic

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import tv.eagle.ott.reality.RealityActivity

/** The mosaic player: after an error the mosaic is rebuilt in 5 s, unless fullscreen released it. */
class MosaicPlayerListener(private val activity: RealityActivity) : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        activity.mainHandler.postDelayed({
            if (!activity.isFinishing && !activity.fullscreen && activity.layoutMode == "composite") {
                activity.releaseMosaicPlayer()
                activity.ensureMosaicPlayer()
            }
        }, 5000)
    }
}
