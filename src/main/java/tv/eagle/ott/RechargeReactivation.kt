package tv.eagle.ott

import android.os.Handler
import app.auth.AuthManager
import app.session.PendingState
import app.session.SuccessState
import app.ui2.GuardedInvoker
import app.ui2.RechargeTask
import panel.ResultCallback

/**
 * RechargeActivity's automatic re-activation for an account known on this device: refreshes the
 * reseller contact through the panel, then asks for the session grant again. Only a grant that
 * now succeeds (or is being prepared) is handed to the screen, for the generation captured when
 * the check started; failures leave the screen as it is.
 */
class RechargeReactivation(
    private val repo: AuthManager,
    private val panel: ResultCallback,
    private val ui: Handler,
    private val guard: GuardedInvoker,
    private val generation: Int,
) : Runnable {
    override fun run() {
        try {
            repo.refreshIfStale(panel)
        } catch (_: Exception) {
        }
        val result = try {
            repo.refreshSession()
        } catch (_: Exception) {
            return
        }
        if (result is SuccessState || result is PendingState) {
            ui.post(RechargeTask(guard, generation, result, 0))
        }
    }
}
