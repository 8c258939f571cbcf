/*
 * Keeps a per-profile list of continue-watching entries, stored as a JSON array in a key-value
 * store and mirrored in memory for the active key. Work is queued as suspend blocks on an
 * unlimited channel, and a single background coroutine runs them one at a time in send order, so
 * reloads and saves never overlap. reload makes a key current by filling entries and currentKey.
 * saveEntries writes storage and refreshes memory only for that current key. Both then call the
 * registered listeners.
 */
package app.cache2

import android.content.Context
import app.storage.KeyValueStore
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class WatchCache(context: Context) {
  /**
   * Consumed only by the loop in init, which gives queued updates their strict one-at-a-time
   * order.
   */
  val updates = Channel<suspend () -> Unit>(Channel.UNLIMITED)
  @JvmField
  @Volatile
  var entries: List<ContinueWatchingEntry> = emptyList()
  @Volatile
  var currentKey: String? = null
  @JvmField
  val listeners = CopyOnWriteArrayList<() -> Unit>()
  val storage = KeyValueStore(context.applicationContext)
  @JvmField
  val repository: () -> String = { ProfileContext(context).value }

  init {
    CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
      // A block that throws is swallowed, so one failed update never stops later ones from
      // running.
      for (update in updates) {
        try {
          update()
        } catch (_: Exception) {}
      }
    }
  }

  fun readEntriesJson(key: String) = "entries_json_$key"

  /**
   * trySend on an unlimited channel does not suspend. done completes in finally, so callers
   * awaiting it resume even when block throws.
   */
  fun launchUpdate(key: String, block: suspend (String) -> Unit): CompletableDeferred<Unit> {
    val done = CompletableDeferred<Unit>()
    updates.trySend {
      try {
        block(key)
      } finally {
        done.complete(Unit)
      }
    }
    return done
  }

  /**
   * entries is assigned before currentKey, and listeners are notified only after both are set.
   */
  suspend fun reload(key: String) {
    val loaded = loadEntries(key)
    entries = loaded
    currentKey = key
    notifyListeners()
  }
  /**
   * Does nothing when no entry has id. Every entry matching id is replaced by update applied to
   * the first match.
   */
  suspend fun updateEntry(key: String, id: String, update: (ContinueWatchingEntry) -> ContinueWatchingEntry) {
    val list = entriesFor(key)
    val entry = list.find { it.contentId == id } ?: return
    saveEntries(key, list.map { if (it.contentId == id) update(entry) else it })
  }

  suspend fun saveEntries(key: String, list: List<ContinueWatchingEntry>) {
    // Sorted newest lastPlayed first and capped at 50, so an older 51st entry is dropped from both
    // storage and memory.
    val trimmed = list
      .sortedByDescending { it.lastPlayed }
      .take(50)
    val arr = JSONArray()
    for (entry in trimmed) {
      arr.put(
        JSONObject()
          .put("contentId", entry.contentId)
          .put("contentType", entry.contentType)
          .put("chid", entry.chid)
          .put("title", entry.title)
          .put("poster", entry.poster)
          .put("backdrop", entry.backdrop)
          .put("season", entry.season)
          .put("episode", entry.episode)
          .put("addr", entry.addr)
          .put("durationMs", entry.durationMs)
          .put("positionMs", entry.positionMs)
          .put("progress", entry.progress)
          .put("lastPlayed", entry.lastPlayed)
          .put("completed", entry.completed)
          .put("hidden", entry.hidden)
          .put("version", entry.version),
      )
    }
    val serialized = arr.toString()
    // A failed write is ignored, and the in-memory list below is still replaced.
    try {
      storage.write(readEntriesJson(key), serialized)
    } catch (_: Exception) {
    }
    // A save for a key that is not current touches storage only, leaving entries and listeners
    // alone.
    if (key == currentKey) {
      entries = trimmed
      notifyListeners()
    }
  }

  fun findEntry(contentId: String): ContinueWatchingEntry? = entries.find { it.contentId == contentId }

  /**
   * The current key is served from memory, and any other key is read from storage on each call.
   */
  suspend fun entriesFor(key: String) = if (key == currentKey) entries else loadEntries(key)

  suspend fun loadEntries(key: String): List<ContinueWatchingEntry> {
    return try {
      // A missing value is read as an empty array.
      val json = storage.read(readEntriesJson(key)) ?: "[]"
      parseEntries(json)
    } catch (_: Exception) {
      // Unreadable stored data is reset to an empty list
      try {
        storage.write(readEntriesJson(key), "[]")
      } catch (_: Exception) {
      }
      emptyList()
    }
  }

  /**
   * Reads the fixed key entries_json, with no profile suffix, and never rewrites it on failure.
   */
  suspend fun loadAllEntries(): List<ContinueWatchingEntry> {
    return try {
      val key = "entries_json"
      val json = storage.read(key) ?: "[]"
      parseEntries(json)
    } catch (_: Exception) {
      emptyList()
    }
  }

  fun notifyListeners() {
    // CopyOnWriteArrayList lets listeners be added or removed while this loop runs, and a throwing
    // listener does not stop the others.
    for (listener in listeners) {
      try {
        listener()
      } catch (_: Exception) {
      }
    }
  }

  companion object {
    fun parseEntries(json: String): List<ContinueWatchingEntry> {
      return try {
        val arr = JSONArray(json)
        val out = ArrayList<ContinueWatchingEntry>(arr.length())
        for (idx in 0 until arr.length()) {
          // Elements that are not objects, or that LibraryEntry.parseEntry rejects, are skipped
          // rather than failing the whole list.
          val entry = arr.optJSONObject(idx) ?: continue
          val parsed = LibraryEntry.parseEntry(entry) ?: continue
          out.add(parsed)
        }
        out.sortedByDescending { it.lastPlayed }.take(50)
      } catch (_: Exception) {
        emptyList()
      }
    }
  }
}
