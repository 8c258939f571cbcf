package history

import android.content.Context
import app.cache2.WatchCache
import java.util.concurrent.ConcurrentHashMap

/** The watch history of the current profile, kept in the continue-watching store. */
object History {
    @Volatile
    var context: Context? = null

    @Volatile
    var store: HistoryStore? = null

    /** Last saved (position, fraction) per content id, used to throttle writes. */
    val lastSaved = ConcurrentHashMap<String, Pair<Long, Float>>()

    /** Opens the store once; later calls keep the first one. */
    @JvmStatic
    fun init(context: Context) {
        if (store != null) {
            return
        }
        synchronized(this) {
            if (store == null) {
                val app = context.applicationContext ?: context
                this.context = app
                val created = HistoryStore(WatchCache(app))
                created.reload()
                store = created
            }
        }
    }

    /** Up to [limit] entries, the most recently played first. */
    @JvmStatic
    fun recent(limit: Int): List<HistoryEntry> {
        val current = store ?: return emptyList()
        return current.cache.entries.sortedByDescending { it.lastPlayed }.take(limit)
    }
}
