package navigation

import android.os.Handler
import app.nav.NavManager
import app.nav.NavState
import java.util.concurrent.CopyOnWriteArrayList

/** The navigation tabs in force, as app.nav.NavManager keeps them; listeners hear each new state. */
object NavStore {
    @JvmStatic
    val handler: Handler get() = NavManager.mainHandler

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    val listeners: CopyOnWriteArrayList<Any?> get() = NavManager.listeners as CopyOnWriteArrayList<Any?>

    @JvmStatic
    val current: NavState get() = NavManager.state ?: navui.NavStates.initial()
}
