package app.session

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Process-wide session storage state shared by every SessionStore: the opened storage (a Pair of
 * SharedPreferences and "STRONG"/"WEAK"), the single Keystore-recovery gate and the count of
 * non-persistent Keystore failures.
 */
object SharedState {
    @JvmField
    @Volatile
    var storage: kotlin.Pair<Any, String>? = null

    @JvmField
    val storageSpec = AtomicBoolean(false)

    @JvmField
    @Volatile
    var weakFailures: Int = 0
}
