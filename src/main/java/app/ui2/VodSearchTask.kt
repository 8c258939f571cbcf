package app.ui2

import android.view.View
import tv.eagle.ott.VodActivity
import vod.Preferences

/**
 * Title search off the main thread: the shown titles whose normalised name holds [query]. The
 * result is shown only while [token] is still the grid generation, so a newer search or a category
 * chosen meanwhile wins. While adult content is locked, adult titles are left out.
 */
class VodSearchTask(
    val series: Boolean, val activity: VodActivity, val query: String, val token: Int, val typed: String,
) : Runnable {
    override fun run() {
        val locked = Preferences.isPinLocked(activity)
        val items = ArrayList(activity.visibleItems)
        val results = items.filter {
            VodActivity.normalize(it.name).contains(query) &&
                (!locked || !it.adult && !activity.adultChids.contains(it.chid))
        }
        activity.runOnUiThread {
            if (activity.isFinishing || activity.isDestroyed || token != activity.gridGeneration ||
                series != (activity.contentType == "series")
            ) {
                return@runOnUiThread
            }
            activity.posterAdapter.setItems(results)
            activity.grid.scrollToPosition(0)
            activity.gridEmpty.visibility = if (results.isEmpty()) View.VISIBLE else View.GONE
            if (results.isEmpty()) {
                activity.gridEmpty.text = "Nenhum resultado para \u201c$typed\u201d"
            }
        }
    }
}
