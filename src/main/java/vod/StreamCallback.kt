package vod

import android.view.View
import android.widget.Toast
import androidx.media3.common.MediaItem
import tv.eagle.ott.VodActivity

/**
 * Answer of the playback session for stream request [request]: once granted, the player opens
 * [key] (the stream address) at the pending resume position and shows it.
 */
class StreamCallback(val request: Int, val activity: VodActivity, val key: String, val fullscreen: Boolean) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        activity.runOnUiThread { deliver(result) }
    }

    fun deliver(result: Any?) = with(activity) {
        // An older request (stopPlayback or a newer open bumped the id) is dropped.
        if (request != streamRequestId || isFinishing || isDestroyed) {
            return@with
        }
        val granted = result != playback.LeaseStatus.REJECTED && result != false
        if (!granted) {
            hideLoading()
            Toast.makeText(this, "N\u00e3o foi poss\u00edvel iniciar a reprodu\u00e7\u00e3o.", Toast.LENGTH_LONG).show()
            return@with
        }
        val exo = player ?: return@with
        currentEpisodeKey = if (isDirect()) currentEpisodeKey else key
        exo.setMediaItem(MediaItem.fromUri(key))
        val position = resumePositionMs
        if (position > 0L) {
            exo.seekTo(position)
        }
        exo.prepare()
        exo.playWhenReady = true
        resumePositionMs = 0L
        streamReady = true
        hideNextEpisode()
        attachPlayer(fullscreen)
        handler.removeCallbacks(progressTicker)
        handler.postDelayed(progressTicker, 6000L)
        if (fullscreen) {
            playerView.visibility = View.VISIBLE
        }
    }
}
