package bootflow

import android.view.View
import tv.eagle.ott.boot.BootActivity

/**
 * The boot screen's posted steps. Kind 0: the boot timeout, which asks for navigation. Kind 1:
 * the intro can be skipped now (800 ms after launch), so the skip hint shows. Kind 2: the
 * coordinator's minimum display time is over.
 */
class BootStepRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as BootActivity
                if (activity.destroyed || activity.finishing) return
                activity.skipRequested = true
                activity.navigateNext()
            }
            1 -> {
                val activity = target as BootActivity
                if (activity.destroyed || activity.finishing) return
                activity.skipHint.visibility = View.VISIBLE
                activity.overlayView.visibility = View.VISIBLE
            }
            else -> (target as BootCoordinator).finish()
        }
    }
}
