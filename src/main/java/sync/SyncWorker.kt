package sync

import android.content.Context
import app.profiles.SyncManager

/** The background profile sync: every 30 s after a 15 s delay, started once per process. */
object SyncWorker {
    @JvmStatic
    fun schedule(context: Context) {
        SyncManager.startPeriodic(context)
    }
}
