package vod

import app.ui2.TrendingFetcher
import app.ui2.VodItem
import tv.eagle.ott.VodActivity

/**
 * Fetches the trending titles of [type] among [snapshot] off the main thread and fills the
 * trending category [trending], if the catalogue of generation [generation] is still shown. A
 * non-zero [token] ends the trending gate.
 */
class TrendingLoader(
    val type: String, val snapshot: ArrayList<VodItem>, val activity: VodActivity, val generation: Int,
    val token: Int, val timeout: Runnable, val trending: catalog.LayoutCategory,
) : Runnable {
    override fun run() {
        val ids: List<*>? = try {
            TrendingFetcher.fetchTrending(type, snapshot)
        } catch (e: Exception) {
            null
        }
        val byChid = snapshot.associateBy { it.chid }
        val items = ids?.mapNotNull { id -> (id as? Number)?.toInt()?.let { byChid[it] } } ?: emptyList()
        activity.runOnUiThread { apply(ids != null, items) }
    }

    fun apply(loaded: Boolean, items: List<VodItem>) = with(activity) {
        if (token != 0) {
            handler.removeCallbacks(timeout)
        }
        if (isFinishing || isDestroyed || generation != catalogGeneration || type != contentType) {
            return@with
        }
        val title = trending.title
        val adult = trending.adult
        if (items.isNotEmpty()) {
            val layout = catalog.CatalogConfig.settings.layout
            val shown = items.mapNotNull { VodActivity.applyOverride(layout.enabled, layout, it) }
            if (adult) {
                adultChids.addAll(shown.map { it.chid })
            }
            customCategories[title] = shown
            if (!categories.contains(title)) {
                val names = ArrayList(categories)
                names.add(names.indexOf("TODOS") + 1, title)
                val selected = categories.getOrNull(catAdapter.selectedIndex)
                categories = names
                val index = selected?.let { names.indexOf(it) }?.takeIf { it >= 0 } ?: catAdapter.selectedIndex
                catAdapter.setItems(index, names)
            }
            val selectedIndex = catAdapter.selectedIndex
            if (categories.getOrNull(selectedIndex) == title) {
                selectCategory(selectedIndex, false)
                if (!pendingAutoFocus) {
                    pendingAutoFocus = true
                    grid.post(VodTask(activity, 2))
                }
            }
        }
        if (token != 0) {
            hideLoading()
            trendingGate.finish(token, if (loaded) LoadState.COMPLETE else LoadState.FAILED)
        }
    }
}
