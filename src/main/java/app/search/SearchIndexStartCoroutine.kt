/*
 * Renders every emitted search state on the given activity. collectLatest cancels a render that is
 * still suspended when a newer state arrives.
 */
package app.search

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import tv.eagle.ott.search.GlobalSearchActivity

class SearchIndexStartCoroutine(private val activity: GlobalSearchActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        SearchEngine.stateFlow.collectLatest { SearchResultsRenderCoroutine(activity)(it as SearchState) }
    }
}
