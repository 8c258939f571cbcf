package navui

import app.nav.NavState

/** Navigation states shown before the configured one arrives. */
object NavStates {
    /** No tabs and nothing selected, until the nav store pushes the configured state. */
    @JvmStatic
    fun initial(): NavState = NavState("default", emptyList<Any>(), "", 0L, "")
}
