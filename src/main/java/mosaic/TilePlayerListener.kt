package mosaic

import android.view.View
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import tv.eagle.ott.reality.RealityActivity

/**
 * A preview tile's player: the first frame hides the placeholder; an error shows it, is counted in
 * tileErrors, and the tile is restarted after 5 s up to three times (tileRetries).
 */
class TilePlayerListener(private val holder: TileHolder, private val activity: RealityActivity) : Player.Listener {
    override fun onRenderedFirstFrame() {
        activity.tileRetries.remove(holder.item.id)
        holder.placeholder.visibility = View.GONE
        holder.playerView.visibility = View.VISIBLE
    }

    override fun onPlayerError(error: PlaybackException) {
        val id = holder.item.id
        activity.tileErrors[id] = (activity.tileErrors[id] ?: 0) + 1
        holder.placeholder.visibility = View.VISIBLE
        holder.playerView.visibility = View.GONE
        try { holder.player?.release() } catch (_: Exception) {}
        holder.player = null
        holder.playerView.player = null
        val retries = activity.tileRetries[id] ?: 0
        if (retries >= 3) return
        activity.tileRetries[id] = retries + 1
        activity.mainHandler.postDelayed({
            if (!activity.isFinishing && !activity.fullscreen && holder.player == null && activity.tiles.contains(holder)) {
                activity.startTilePlayer(holder)
            }
        }, 5000)
    }
}
