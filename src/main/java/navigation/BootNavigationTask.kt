package navigation

import app.session.Destination
import tv.eagle.ott.boot.BootActivity

/**
 * The boot screen's callback of SessionRouter.resolve (kind 2): stores the destination and the
 * offline hint, then navigates if a skip was already requested.
 */
class BootNavigationTask(private val kind: Int, private val target: Any) : Function2<Destination, Boolean?, Unit> {
    override fun invoke(destination: Destination, offlineHint: Boolean?) {
        val activity = target as BootActivity
        if (activity.destroyed) return
        activity.offlineHint = offlineHint == true
        activity.launchTarget = destination
        activity.navigateNext()
    }
}
