package history

import app.cache2.WatchCache
import java.util.concurrent.CopyOnWriteArrayList

/** Reads and writes history entries of the active profile; writes run in order on the cache's queue. */
class HistoryStore(val cache: WatchCache) {
    /** Called after each change of the entries; the store ignores what they return. */
    @Suppress("UNCHECKED_CAST")
    val listeners: CopyOnWriteArrayList<() -> Any?> get() = cache.listeners as CopyOnWriteArrayList<() -> Any?>

    /** The key of the active profile's list. */
    val target: () -> String get() = cache.repository

    fun find(contentId: String): HistoryEntry? = cache.findEntry(contentId)

    fun reload() {
        cache.launchUpdate(target()) { cache.reload(it) }
    }

    fun submit(key: String, block: suspend () -> Unit) {
        cache.launchUpdate(key) {
            if (cache.currentKey != it) {
                cache.reload(it)
            }
            block()
        }
    }

    suspend fun delete(contentId: String) {
        val key = cache.currentKey ?: target()
        val list = cache.entriesFor(key)
        if (list.any { it.contentId == contentId }) {
            cache.saveEntries(key, list.filter { it.contentId != contentId })
        }
    }

    suspend fun upsert(entry: HistoryEntry) {
        val key = cache.currentKey ?: target()
        val list = cache.entriesFor(key).filter { it.contentId != entry.contentId }
        cache.saveEntries(key, list + entry)
    }
}
