package navigation

import android.os.Handler
import android.os.Looper
import app.nav.NavState
import events.NavNotify
import java.util.concurrent.CopyOnWriteArrayList

/** The navigation tabs in force; listeners get each new state on the main thread. */
object NavStore {
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val listeners = CopyOnWriteArrayList<(Any?) -> Any?>()

    @Volatile
    @JvmStatic
    var current: NavState = navui.NavStates.initial()

    @JvmStatic
    fun update(state: NavState) {
        current = state
        for (listener in listeners) {
            handler.post(NavNotify(listener, 1, state))
        }
    }
}
