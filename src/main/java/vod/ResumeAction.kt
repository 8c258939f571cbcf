package vod

import app.ui2.PinOverlay
import history.HistoryEntry
import history.PlaybackItem
import tv.eagle.ott.VodActivity

/**
 * Actions of the resume prompt and of a PIN-gated play: resume [entry] at its position, restart
 * [item] from the beginning, or ask the PIN before [onStart] ([onCancel] when the screen is closing).
 */
class ResumeAction private constructor(
    val kind: Int, val activity: VodActivity, val key: String?, val entry: HistoryEntry?, val item: PlaybackItem?,
    val onCancel: (() -> Unit)?, val onStart: (() -> Unit)?, val waiting: Boolean,
) : () -> Unit {
    constructor(activity: VodActivity, entry: HistoryEntry, key: String) : this(0, activity, key, entry, null, null, null, false)
    constructor(item: PlaybackItem?, activity: VodActivity, key: String) : this(1, activity, key, null, item, null, null, false)
    constructor(onCancel: () -> Unit, onStart: () -> Unit, activity: VodActivity, waiting: Boolean) :
        this(2, activity, null, null, null, onCancel, onStart, waiting)

    override fun invoke() {
        when (kind) {
            0 -> {
                val key = key ?: return
                activity.currentItem = activity.buildPlaybackItem(key)
                activity.resumePositionMs = entry?.positionMs ?: 0L
                activity.playEpisode(key, true)
            }
            1 -> {
                val key = key ?: return
                activity.currentItem = item
                activity.resumePositionMs = 0L
                activity.playEpisode(key, true)
            }
            else -> {
                if (waiting) {
                    activity.hideLoading()
                }
                if (activity.isFinishing || activity.isDestroyed) {
                    onCancel?.invoke()
                    return
                }
                val start = onStart ?: return
                PinOverlay.show(activity, null, CategoryUnlockThen(start))
            }
        }
    }

    /** After the PIN: adult content stays unlocked for this visit, then [then] runs. */
    class CategoryUnlockThen(val then: () -> Unit) : () -> Unit {
        override fun invoke() {
            Preferences.pinUnlocked = true
            then()
        }
    }
}
