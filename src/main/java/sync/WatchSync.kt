package sync

import android.content.Context
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * Progress of the watched titles as sync items of kind "progress" (key "vod:<chid>" or
 * "series:<id>:s<S>:e<E>", value {positionMs, durationMs, completed, hidden}); the latest
 * sample per key waits in [pending] until the sync worker takes it.
 */
object WatchSync {
    val pending = ConcurrentHashMap<String, JSONObject>()

    @Volatile
    var attached: Context? = null

    @JvmStatic
    fun syncKey(contentId: String): String {
        return if (contentId.startsWith("movie:")) "vod:" + contentId.substring(6) else contentId
    }

    @JvmStatic
    fun report(context: Context, contentId: String, positionMs: Long, durationMs: Long, completed: Boolean, hidden: Boolean, force: Boolean) {
        val value = JSONObject()
            .put("positionMs", positionMs)
            .put("durationMs", durationMs)
            .put("completed", completed)
            .put("hidden", hidden)
        val item = JSONObject()
            .put("kind", "progress")
            .put("key", syncKey(contentId))
            .put("at", System.currentTimeMillis())
            .put("value", value)
        pending[syncKey(contentId)] = item
        if (force) {
            SyncWorker.schedule(context)
        }
    }

    /** Takes every waiting item, oldest first. */
    @JvmStatic
    fun drain(): List<JSONObject> {
        val items = ArrayList<JSONObject>()
        for (key in pending.keys) {
            pending.remove(key)?.let { items.add(it) }
        }
        return items.sortedBy { it.optLong("at") }
    }

    @JvmStatic
    fun attach(context: Context) {
        attached = context.applicationContext ?: context
        history.History.init(context)
    }

    @JvmStatic
    fun detach(context: Context) {
        SyncWorker.schedule(context)
        attached = null
    }
}
