package history

import android.content.Context
import app.cache2.WatchCacheManager
import java.util.concurrent.ConcurrentHashMap

/** The watch history of the current profile: the continue-watching store of WatchCacheManager. */
object History {
    @JvmStatic
    val context: Context? get() = WatchCacheManager.appContext

    @JvmStatic
    val store: HistoryStore?
        get() {
            val cache = WatchCacheManager.instance ?: return null
            val current = wrapper
            if (current != null && current.cache === cache) {
                return current
            }
            return HistoryStore(cache).also { wrapper = it }
        }

    @Volatile
    private var wrapper: HistoryStore? = null

    /** Last saved (position, fraction) per content id, used to throttle writes. */
    @JvmField
    val lastSaved = ConcurrentHashMap<String, Pair<Long, Float>>()

    /** Up to [limit] entries, the most recently played first. */
    @JvmStatic
    fun recent(limit: Int): List<HistoryEntry> {
        val current = store ?: return emptyList()
        return current.cache.entries.sortedByDescending { it.lastPlayed }.take(limit)
    }
}
