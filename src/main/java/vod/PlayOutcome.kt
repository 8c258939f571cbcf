package vod

import app.provider.ValueProvider
import tv.eagle.ott.VodActivity

/**
 * The proceed side of a guarded play ([app.ui2.PinGuardedAction]): once no PIN is needed or it was
 * typed, the loading overlay goes and playback starts ([onStart]) while the screen is still up.
 */
class PlayOutcome(val onStart: () -> Unit, val activity: VodActivity, val waiting: Boolean) : () -> Any?, ValueProvider {
    override fun invoke(): Any? = getValue()

    override fun getValue(): Any? {
        if (waiting) {
            activity.hideLoading()
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            onStart()
        }
        return Unit
    }
}
