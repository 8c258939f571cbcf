package app.scheduling

import android.view.View
import app.ui2.VodItem
import tv.eagle.ott.VodActivity

/**
 * Main-thread end of a VOD title search (kind 4, posted by app.ui2.SearchTask): shows [results]
 * for [query] in the grid, unless a newer search or a category chosen meanwhile moved the grid
 * generation past [requestId].
 */
class SearchResultsTask(
    val requestId: Int, val activity: VodActivity, val results: List<VodItem>, val query: String, val kind: Int,
) : Runnable {
    override fun run() {
        if (activity.isFinishing || activity.isDestroyed || requestId != activity.gridGeneration) {
            return
        }
        activity.posterAdapter.setItems(results)
        activity.grid.scrollToPosition(0)
        activity.gridEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
        if (results.isEmpty()) {
            activity.gridEmpty.text = "Nenhum resultado para \u201c$query\u201d"
        }
    }
}
