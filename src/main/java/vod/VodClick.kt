/*
 * One listener class serves many buttons and picks the action by kind. The player controls act
 * only while a player exists.
 */
package vod

import android.view.View
import androidx.media3.common.C
import tv.eagle.ott.VodActivity

/** Click listeners of the VOD screen's buttons, by [kind]. */
class VodClick(val activity: VodActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val a = activity
        when (kind) {
            0 -> a.collapseMenu()
            1 -> a.showTrackDialog(false, "\u00c1udio", C.TRACK_TYPE_AUDIO)
            2 -> a.showTrackDialog(true, "Legendas", C.TRACK_TYPE_TEXT)
            // Restart seeks to 0 and resumes playback.
            3 -> a.player?.let {
                it.seekTo(0L)
                it.play()
            }
            4 -> a.closePlayer()
            // Next episode.
            5 -> {
                // Without a next episode nothing happens. Otherwise progress is saved before the
                // switch, so the current episode's position is kept.
                val key = a.nextEpisodeKey() ?: return
                a.hideNextEpisode()
                a.saveProgress(true)
                a.currentItem = a.buildPlaybackItem(key)
                a.resumePositionMs = 0L
                a.playEpisode(key, true)
            }
            // Back 10 s is clamped at 0, so 4000 ms goes to 0; forward 10 s is not clamped here.
            6 -> a.player?.let { it.seekTo((it.currentPosition - 10000L).coerceAtLeast(0L)) }
            7 -> a.player?.let { it.seekTo(it.currentPosition + 10000L) }
            8 -> a.togglePlayPause()
            9 -> a.closeModal()
            // Play from the start: the saved position can't be resumed.
            10 -> {
                val key = a.currentEpisodeKey ?: return
                a.playFromGrid = false
                a.currentItem = a.buildPlaybackItem(key)
                // A resumePositionMs of 0 with playEpisode skips the resume prompt.
                a.resumePositionMs = 0L
                a.playEpisode(key, true)
            }
            // Play, asking whether to resume when there is a saved position.
            else -> {
                a.playFromGrid = false
                a.playWithResumePrompt(a.currentEpisodeKey)
            }
        }
    }
}
