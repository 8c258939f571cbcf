package app.sync

import android.content.Context
import app.cache2.WatchCache

/** Builds the watch-history store (app.cache2.WatchCache) for an app context. */
object HistoryIndexHolder {
    @JvmStatic
    fun create(context: Context): WatchCache = WatchCache(context)
}
