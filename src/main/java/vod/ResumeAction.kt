/*
 * Two resume-prompt actions share one class, and the constructor used decides which: kind 0
 * resumes a history entry, kind 1 restarts from zero. Both set currentItem and resumePositionMs
 * before playEpisode; a null key does nothing.
 */
package vod

import history.HistoryEntry
import history.PlaybackItem
import tv.eagle.ott.VodActivity

/**
 * Actions of the resume prompt: resume [entry] at its position, or restart [item] from the beginning.
 */
class ResumeAction private constructor(
    val kind: Int, val activity: VodActivity, val key: String?, val entry: HistoryEntry?, val item: PlaybackItem?,
) : () -> Unit {
    constructor(activity: VodActivity, entry: HistoryEntry, key: String) : this(0, activity, key, entry, null)
    constructor(item: PlaybackItem?, activity: VodActivity, key: String) : this(1, activity, key, null, item)

    override fun invoke() {
        when (kind) {
            0 -> {
                val key = key ?: return
                activity.currentItem = activity.buildPlaybackItem(key)
                // A missing entry resumes at 0.
                activity.resumePositionMs = entry?.positionMs ?: 0L
                activity.playEpisode(key, true)
            }
            else -> {
                val key = key ?: return
                // Kind 1 uses the PlaybackItem it was given, which may be null, instead of
                // building one from the key.
                activity.currentItem = item
                activity.resumePositionMs = 0L
                activity.playEpisode(key, true)
            }
        }
    }
}
