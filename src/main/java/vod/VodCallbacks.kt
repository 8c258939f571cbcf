package vod

import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import app.nav.NavState
import app.ui2.VodItem
import tv.eagle.ott.VodActivity

/** One-argument callbacks of the VOD screen, by [kind]. */
class VodCallbacks(val activity: VodActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val a = activity
        when (kind) {
            // Catalogue config changed: rebuild, keeping the selected category by name.
            0 -> a.runOnUiThread {
                if (!CatalogCache.loaded || a.categories.isEmpty()) {
                    return@runOnUiThread
                }
                val keep = a.categories.getOrNull(a.catAdapter.selectedIndex)
                a.buildCategories()
                val index = keep?.let { a.categories.indexOf(it) }?.takeIf { it >= 0 } ?: a.defaultCategoryIndex()
                a.catAdapter.setItems(index, a.categories)
                a.selectCategory(index, false)
                a.loadTrending()
            }
            1 -> return a.superDispatchKeyEvent(value as KeyEvent)
            2 -> a.runOnUiThread { a.applyNavState(value as NavState) }
            3, 5 -> VodActivity.openModal(a, value as VodItem)
            // An episode of the open series.
            4 -> {
                val key = value as? String ?: (value as? EpisodeRow)?.addr ?: return Unit
                a.playFromGrid = false
                a.currentEpisodeKey = key
                a.playWithResumePrompt(key)
            }
            // Answer of the playback session service: non-zero means playback was refused.
            6 -> {
                val code = (value as? Number)?.toInt() ?: 0
                if (code != 0) {
                    a.runOnUiThread {
                        if (!a.isFinishing && !a.isDestroyed) {
                            val visible = a.playerView.visibility == View.VISIBLE
                            if (visible) {
                                a.closePlayer()
                            } else {
                                a.stopPlayback()
                            }
                            Toast.makeText(a, "Reprodu\u00e7\u00e3o interrompida (limite de telas).", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
            // Theme changed.
            8 -> a.runOnUiThread {
                a.catAdapter.notifyDataSetChanged()
                a.posterAdapter.notifyDataSetChanged()
                a.focusHighlight?.let { theme.Styles.focusRing(it, theme.Themes.current) }
            }
        }
        return Unit
    }
}
