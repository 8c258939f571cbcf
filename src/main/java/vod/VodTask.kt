package vod

import android.view.View
import tv.eagle.ott.VodActivity

/** Posted jobs of the VOD screen, selected by [kind]. */
class VodTask(val activity: VodActivity, val kind: Int) : Runnable {
    override fun run() {
        val a = activity
        if (a.isFinishing || a.isDestroyed) {
            return
        }
        when (kind) {
            // Search over the visible titles; a blank query shows the selected category again.
            0 -> {
                val query = a.lastSearchQuery.trim()
                if (query.isEmpty()) {
                    a.selectCategory(a.catAdapter.selectedIndex, false)
                    return
                }
                val wanted = VodActivity.normalize(query)
                a.gridGeneration++
                val results = a.visibleItems.filter {
                    VodActivity.normalize(it.name).contains(wanted) &&
                        (!Preferences.isPinLocked(a) || !a.adultChids.contains(it.chid) && !it.adult)
                }
                a.posterAdapter.submit(results)
                a.grid.scrollToPosition(0)
                a.gridEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
                if (results.isEmpty()) {
                    a.gridEmpty.text = "Nenhum resultado para \u201c$query\u201d"
                }
            }
            1 -> a.waitForCatalog()
            2 -> if (a.pendingAutoFocus) {
                a.restoreGridFocus(0)
            }
            3 -> a.grid.requestFocus()
            4 -> a.vodSearch.requestFocus()
            5, 6 -> a.mAssistir.requestFocus()
            7, 8 -> a.focusCategories()
            else -> {
                // After a history change: the resume row of an open detail follows it.
                if (a.detail.visibility == View.VISIBLE && a.playerView.visibility != View.VISIBLE && a.detailInfo != null) {
                    a.updateResumeRow()
                    a.refreshEpisodeProgress()
                }
            }
        }
    }
}
