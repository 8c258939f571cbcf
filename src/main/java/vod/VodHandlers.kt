package vod

import tv.eagle.ott.VodActivity

/** Two-argument callbacks of the VOD screen: 0 a category chosen (index, by a click), 1 the key of (season, episode). */
class VodHandlers(val activity: VodActivity, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        val a = activity
        return when (kind) {
            0 -> {
                val index = (first as Number).toInt()
                val clicked = second == true
                if (index != a.selectedCategory || clicked) {
                    a.lastSearchQuery = ""
                    if (a.vodSearch.text.isNotEmpty()) {
                        a.vodSearch.setText("")
                    }
                    a.selectCategory(index, clicked)
                }
                Unit
            }
            else -> {
                val season = (first as Number).toInt()
                val episode = (second as Number).toInt()
                a.episodeIndex.entries.firstOrNull { it.value.first == season && it.value.second == episode }?.key
            }
        }
    }
}
