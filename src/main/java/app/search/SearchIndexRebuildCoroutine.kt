/*
 * Rebuilds the search index after a 350 ms pause. It holds the engine lock, so two rebuilds never
 * overlap. It then publishes the new index and its revision and logs counts per type and the build
 * time.
 */
package app.search

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SearchIndexRebuildCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(350)
        SearchEngine.lock.withLock {
            try {
                // The revision is read inside the lock, so each successful rebuild numbers its
                // index one above the index it replaces.
                val next = SearchEngine.feed.revision + 1
                val start = System.nanoTime()
                // The build runs on the IO dispatcher. feed is replaced only after the build
                // returns, so readers keep the old index until then, and seqFlow changes after
                // feed is set.
                val built: SearchIndex = withContext(Dispatchers.IO, HomeFeedLoader(next, null) as suspend CoroutineScope.() -> SearchIndex)
                SearchEngine.feed = built
                SearchEngine.seqFlow.value = built.revision
                val ms = (System.nanoTime() - start) / 1_000_000
                Log.i(
                    "EagleSearch",
                    "index v=${next} size=${built.items.size} " +
                    "live=${built.countOfType(MediaType.LIVE)} " +
                    "movie=${built.countOfType(MediaType.MOVIE)} " +
                    "series=${built.countOfType(MediaType.SERIES)} " +
                    "ep=${built.countOfType(MediaType.EPISODE)} " +
                    "cw=${built.countOfType(MediaType.CONTINUE_WATCHING)} " +
                    "${ms}ms"
                )
            } catch (e: Exception) {
                // On any Exception, both feed and seqFlow keep their previous values.
                Log.w("EagleSearch",
                    "rebuild falhou (${e.javaClass.simpleName}); mantém índice anterior")
            }
        }
    }
}
