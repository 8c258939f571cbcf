package sync

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the waiting progress items to the registered senders, at most once per 30 s. */
object SyncWorker {
    const val INTERVAL_MS = 30000L

    val handler = Handler(Looper.getMainLooper())

    /** Each sender takes a batch (at most 100 items) and answers whether it was accepted. */
    val senders = CopyOnWriteArrayList<(List<JSONObject>) -> Boolean>()

    @Volatile
    var scheduled = false

    @JvmStatic
    fun schedule(context: Context) {
        if (scheduled) {
            return
        }
        scheduled = true
        handler.postDelayed({ run() }, INTERVAL_MS)
    }

    @JvmStatic
    fun run() {
        scheduled = false
        val items = WatchSync.drain()
        if (items.isEmpty()) {
            return
        }
        for (batch in items.chunked(100)) {
            var sent = false
            for (sender in senders) {
                try {
                    sent = sender(batch) || sent
                } catch (e: Exception) {
                }
            }
            if (!sent) {
                // Not sent: the items wait for the next run unless a newer sample replaced them.
                for (item in batch) {
                    WatchSync.pending.putIfAbsent(item.optString("key"), item)
                }
                Log.i("WatchSync", "sync adiado: " + batch.size + " itens")
            }
        }
    }
}
