package tickers

import tv.eagle.ott.VodActivity

/** Saves the playback position every [seconds] seconds while the player runs. */
class ProgressTicker(val seconds: Int, val activity: VodActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        activity.saveProgress(false)
        activity.handler.removeCallbacks(this)
        if (activity.currentItem != null) {
            activity.handler.postDelayed(this, seconds * 1000L)
        }
    }
}
