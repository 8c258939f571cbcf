package sync

import android.content.Context
import app.profiles.SyncManager

/** Watch progress as profile sync items ("progress"), through app.profiles.SyncManager. */
object WatchSync {
    @JvmStatic
    fun report(context: Context, contentId: String, positionMs: Long, durationMs: Long, completed: Boolean, hidden: Boolean, force: Boolean) {
        SyncManager.reportProgress(context, contentId, positionMs, durationMs, completed, hidden, force)
    }

    /** A screen that plays starts the periodic sync and pulls the profile's changes. */
    @JvmStatic
    fun attach(context: Context) {
        SyncWorker.schedule(context)
        SyncManager.dispatchBoundTask(context)
    }

    /** Leaving the screen pushes what is pending. */
    @JvmStatic
    fun detach(context: Context) {
        SyncManager.dispatchBoundTask(context)
    }
}
