package catalog

import org.json.JSONObject

/** An admin override of one title: another name, or hidden. */
class TitleOverride(val title: String?, val hidden: Boolean)

/** A configured VOD category: "auto" (the index category of that title), "trending" or a list of chids. */
class LayoutCategory(val title: String, val kind: String, val adult: Boolean, val hidden: Boolean, val chids: List<Int>)

/** The admin layout of the VOD categories per content type; off unless [enabled]. */
class CategoryLayout(
    val enabled: Boolean,
    val overrides: Map<Int, TitleOverride>,
    val categories: Map<String, List<LayoutCategory>>,
    val remainderMode: String,
    val remainderTitle: String,
) {
    fun categoriesFor(type: String): List<LayoutCategory> = categories[type] ?: emptyList()

    companion object {
        @JvmField
        val EMPTY = CategoryLayout(false, emptyMap(), emptyMap(), "none", "Outros")

        /** Reads {enabled, remainder{mode,title}, overrides{chid:{title,hidden}}, <type>:[{title,kind,adult,hidden,chids[]}]}. */
        @JvmStatic
        fun parse(json: JSONObject?): CategoryLayout {
            if (json == null) {
                return EMPTY
            }
            val overrides = HashMap<Int, TitleOverride>()
            json.optJSONObject("overrides")?.let { obj ->
                for (key in obj.keys()) {
                    val id = key.toIntOrNull() ?: continue
                    val item = obj.optJSONObject(key) ?: continue
                    overrides[id] = TitleOverride(item.optString("title").takeIf { it.isNotBlank() }, item.optBoolean("hidden"))
                }
            }
            val categories = HashMap<String, List<LayoutCategory>>()
            for (type in listOf("movie", "series")) {
                val array = json.optJSONArray(type) ?: continue
                val list = ArrayList<LayoutCategory>()
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val title = item.optString("title")
                    if (title.isBlank()) {
                        continue
                    }
                    val chids = ArrayList<Int>()
                    item.optJSONArray("chids")?.let { ids -> for (j in 0 until ids.length()) chids.add(ids.optInt(j)) }
                    list.add(LayoutCategory(title, item.optString("kind", "list"), item.optBoolean("adult"), item.optBoolean("hidden"), chids))
                }
                categories[type] = list
            }
            val remainder = json.optJSONObject("remainder")
            return CategoryLayout(
                json.optBoolean("enabled"), overrides, categories,
                remainder?.optString("mode", "none") ?: "none", remainder?.optString("title", "Outros") ?: "Outros",
            )
        }
    }
}
