/*
 * Passes each search query, and the current query again whenever the index revision changes,
 * through a debounce and the query runner into the state sink.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

class SearchIndexLoadCoroutine : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SearchEngine.queryFlow
            .combine(SearchEngine.seqFlow) { query, _ -> query }
            .debounce(StoreLambda.SIZE as (String) -> Long)
            .mapLatest(SearchQueryRunner(2, null) as suspend (String) -> SearchState)
            .collect(SearchStateSink.INSTANCE)
    }
}
