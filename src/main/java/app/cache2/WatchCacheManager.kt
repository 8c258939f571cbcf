/*
 * Holds one shared WatchCache for the app and wires it up once. init builds the cache, then queues
 * a reload of the active profile followed by a prune of invalid or stale entries, and both run in
 * that order on the cache's update queue. refresh clears pendingWatches and queues another reload.
 * getPage reads the in-memory list and enrich fills in a blank title or poster from VodIndexCache.
 */
package app.cache2

import android.content.Context
import app.ui2.VodIndexCache
import java.util.concurrent.ConcurrentHashMap

object WatchCacheManager {
  @JvmField
  @Volatile
  var instance: WatchCache? = null

  @Volatile
  private var ready = false

  @JvmField
  @Volatile
  var appContext: Context? = null
  @JvmField
  val pendingWatches = ConcurrentHashMap<String, Long>()
  @JvmStatic
  fun init(context: Context) {
    // Later calls return at once, so only the first context passed is used.
    if (ready) {
      return
    }
    ready = true
    appContext = context.applicationContext
    val localStore = WatchCache(context.applicationContext)
    instance = localStore
    val key = localStore.repository()
    localStore.launchUpdate(key) { localStore.reload(it) }
    // Captured when init runs, so entry age is measured from init time and not from when the prune
    // runs.
    val now = System.currentTimeMillis()
    val key2 = localStore.repository()
    // 180 days in milliseconds
    val maxAge = 15552000000L
    // Queued after the reload, so entriesFor reads the freshly loaded in-memory list. Entries are
    // kept only with a non-blank contentId, chid above zero, an age within maxAge and keepChid
    // true. Storage is rewritten only if something was dropped.
    localStore.launchUpdate(key2) { keyValue ->
      val current = localStore.entriesFor(keyValue)
      val valid = current.filter {
        !it.contentId.isBlank() && it.chid > 0 && now - it.lastPlayed <= maxAge && keepChid(it.chid)
      }
      if (valid.size != current.size) {
        localStore.saveEntries(keyValue, valid)
      }
    }
  }

  @JvmStatic
  fun refresh() {
    val localStore = instance ?: return
    pendingWatches.clear()
    val key = localStore.repository()
    localStore.launchUpdate(key) { localStore.reload(it) }
  }

  @JvmStatic
  fun getPage(page: Int): ArrayList<ContinueWatchingEntry> {
    // Before init, this yields an empty page.
    val entries = instance?.entries ?: emptyList()
    // page is clamped to 1..50, so 0 becomes 1 and 80 becomes 50.
    val selected = LibraryEntry.selectRecent(page.coerceIn(1, 50), entries) as List<ContinueWatchingEntry>
    return ArrayList(selected.map { enrich(it) })
  }

  @JvmStatic
  fun enrich(entry: ContinueWatchingEntry): ContinueWatchingEntry {
    // Entries that already have both a title and a poster skip the lookup, as do entries with no
    // VodIndexCache match.
    if (!entry.title.isBlank() && !entry.poster.isBlank()) {
      return entry
    }
    // A blank backdrop falls back to the index poster, since no separate backdrop is taken from
    // the index.
    val meta = VodIndexCache.titlesById[entry.chid] ?: return entry
    // Mask 0x6FC1 keeps every field but title, poster and backdrop.
    return ContinueWatchingEntry.`copy$default`(
      entry, entry.contentId,
      entry.title.ifBlank { meta.name },
      entry.poster.ifBlank { meta.poster },
      entry.backdrop.ifBlank { meta.poster },
      entry.season, entry.episode, entry.addr, entry.completed, entry.hidden, 0x6FC1,
    )
  }

  /**
   * EntryTransform.VISIBLE: every chid until the VOD index is ready, then only titles it holds
   * that are not adult.
   */
  @JvmStatic
  fun keepChid(chid: Int): Boolean = EntryTransform.VISIBLE.invoke(chid) as Boolean

  /**
   * Returns an empty list before init.
   */
  @JvmStatic
  suspend fun getEntries() = instance?.loadAllEntries() ?: emptyList()
}
