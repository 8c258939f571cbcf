package app.tasks

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * The live-game data watcher that UiTask kind 0 polls every 500 ms while [running]: once the
 * [evaluator] has tracked a game key for 5 s, it asks for the first of "scores" and "details" that
 * is not available yet, and gives up on a request after 9 s (then waits 12 s before the next).
 */
class ConnectivityWatcher(val evaluator: Evaluator, val handler: Handler) {
    @Volatile
    var running = false

    /**
     * [isActive] turns tracking on, [currentKey] holds the game being watched; [isAvailable] tells
     * whether the data under a key is already there, [onRequest] asks for a part and [onTimeout]
     * reports the key of a part that did not come.
     */
    class Evaluator(
        val isActive: AtomicBoolean,
        val currentKey: AtomicReference<String?>,
        val isAvailable: (String) -> Boolean,
        val onRequest: (String) -> Unit,
        val onTimeout: (String) -> Unit,
    ) {
        var cachedKey: String? = null
        var lastKey: String? = null
        var startedAt = 0L
        var cooldownUntil = 0L
        var pending: String? = null
        var requestedAt = 0L

        /** The key of [part] ("scores" or "details") of the game being watched. */
        fun keyFor(part: String): String = "$lastKey:$part"

        /** Drops the pending request and the cached game key, so the next poll reads it again. */
        fun reset() {
            pending = null
            requestedAt = 0L
            cachedKey = null
        }
    }
}
