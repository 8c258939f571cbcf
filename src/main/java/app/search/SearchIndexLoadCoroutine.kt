/*
 * Runs search: each query, re-emitted when seqFlow changes, is debounced, run by SearchQueryRunner
 * with older runs cancelled, then collected into SearchStateSink.
 */
package app.search

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest

class SearchIndexLoadCoroutine {

    suspend operator fun invoke() {
        SearchEngine.queryFlow
            .combine(SearchEngine.seqFlow) { query, _ -> query }
            .debounce(SearchDebounce)
            .mapLatest { SearchQueryRunner()(it) }
            .collect(SearchStateSink)
    }
}
