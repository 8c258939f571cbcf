package vod

import tv.eagle.ott.VodActivity

/**
 * Ends a gated play: with a settled answer playback starts ([onStart]); without one (the load
 * failed or timed out) the title's detail opens ([onOpen]) instead of playing unchecked.
 */
class PlayOutcome(val onStart: () -> Unit, val onOpen: () -> Unit, val activity: VodActivity, val waiting: Boolean) : (Boolean) -> Unit {
    override fun invoke(settled: Boolean) {
        if (waiting) {
            activity.hideLoading()
        }
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        if (settled) {
            onStart()
        } else {
            onOpen()
        }
    }
}
