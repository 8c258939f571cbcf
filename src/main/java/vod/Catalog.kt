package vod

import app.media.BackgroundTask
import app.ui2.CacheManager
import app.ui2.VodIndexCache
import app.ui2.VodItem

/** Categories and titles of the VOD index, by content type. */
object Catalog {
    /** Group 1 is the stream id in an episode or movie address such as ".../123.mp4". */
    @JvmField
    val episodeKeyPattern = Regex("/(\\d+)\\.[A-Za-z0-9]+(?:[?#]|$)")

    /** Category name → titles, for the titles of [type], in index order. */
    @JvmStatic
    fun byCategory(type: String): LinkedHashMap<String, List<VodItem>> {
        val result = LinkedHashMap<String, List<VodItem>>()
        val prefix = "$type|"
        synchronized(VodIndexCache.categories) {
            for ((key, items) in VodIndexCache.categories) {
                if (key.startsWith(prefix)) {
                    result[key.substring(prefix.length)] = ArrayList(items)
                }
            }
        }
        return result
    }

    /** Starts loading the index (disk cache first, then the network) in the background. */
    @JvmStatic
    fun load() {
        val context = CacheManager.appContext ?: history.History.context ?: return
        Thread(BackgroundTask(context, BackgroundTask.TASK_PRELOAD_VOD_INDEX)).start()
    }
}
