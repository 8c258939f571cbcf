package bootflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import app.config.RemoteConfig

/**
 * Runs the boot sequence of a [BootHost]: refreshes the remote config in the background and, once
 * the boot's minimum display time has passed, tells the host it may leave the splash screen.
 * A cancelled coordinator reports nothing more.
 */
class BootCoordinator(private val context: Context, private val host: BootHost) {
    @JvmField
    @Volatile
    var cancelled: Boolean = false

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    private var startedAt = 0L

    fun start() {
        startedAt = SystemClock.elapsedRealtime()
        RemoteConfig.start(context, null)
        val minimum = host.bootConfig.minimumDuration.coerceAtLeast(0L)
        handler.postDelayed(BootStepRunnable(this, 2), minimum)
    }

    /** Called by the step posted in [start]. */
    fun finish() {
        if (cancelled) return
        host.onBootReady()
    }

    fun cancel() {
        cancelled = true
        handler.removeCallbacksAndMessages(null)
    }
}
