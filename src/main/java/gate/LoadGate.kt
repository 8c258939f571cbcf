package gate

import app.ui2.PinGuardedAction
import vod.LoadState

/** Holds back one play action while a load that can change its outcome is running. */
class LoadGate(val id: Int) {
    @Volatile
    var state: LoadState = LoadState.COMPLETE

    /** Bumped on each new load, so a late answer of an older one is told apart. */
    @Volatile
    var generation = 0

    /** The one action waiting for the load; a later one replaces it. */
    @Volatile
    var pending: PinGuardedAction? = null

    /** Ends load [token]: the state moves to [result] and the waiting action runs. */
    fun finish(token: Int, result: LoadState) {
        if (token != generation || state != LoadState.PENDING) {
            return
        }
        state = result
        val action = pending
        pending = null
        action?.invoke(result == LoadState.COMPLETE)
    }
}
