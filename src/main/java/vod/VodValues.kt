package vod

import android.view.View
import android.widget.TextView
import tv.eagle.ott.R
import tv.eagle.ott.VodActivity

/** Values computed on demand, and listeners without arguments, of the VOD screen, by [kind]. */
class VodValues(val activity: VodActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        val a = activity
        return when (kind) {
            // History listener: refresh on the main thread.
            0 -> a.runOnUiThread(VodTask(a, 9))
            // Episode grid columns from the screen width in dp.
            1 -> {
                val metrics = a.resources.displayMetrics
                val dp = metrics.widthPixels / metrics.density
                if (dp >= 880f) 4 else if (dp >= 560f) 3 else 2
            }
            2 -> a.findViewById<TextView>(R.id.vod_next_episode)
            // Names of the categories that show a lock.
            3 -> if (Preferences.isPinLocked(a)) {
                a.categories.filter { AdultFilter.isAdult(it) || a.adultCategories.contains(it) }.toSet()
            } else {
                emptySet<String>()
            }
            // Titles per category, shown beside the names.
            4 -> {
                val counts = HashMap<String, Int>()
                for (name in a.categories) {
                    val count = when {
                        name == "TODOS" -> a.visibleItems.size
                        a.customCategories.containsKey(name) -> a.customCategories[name]?.size ?: 0
                        a.dataMap.containsKey(name) -> a.dataMap[name]?.size ?: 0
                        else -> -1
                    }
                    if (count >= 0) {
                        counts[name] = count
                    }
                }
                counts
            }
            // Up from the episodes: the selected season chip, or the action row with one season.
            5 -> {
                if (a.dSeasons.childCount != 1) {
                    var target: View? = null
                    for (i in 0 until a.dSeasons.childCount) {
                        val chip = a.dSeasons.getChildAt(i)
                        if (chip.isSelected) {
                            target = chip
                        }
                    }
                    (target ?: a.dSeasons.getChildAt(0))?.requestFocus()
                } else if (a.dTechSheet.visibility == View.VISIBLE) {
                    a.dTechSheet.requestFocus()
                } else {
                    a.dActions.getChildAt(0)?.requestFocus()
                }
                Unit
            }
            10 -> a.dRelated
            // Width of the expanded side menu: 228 dp.
            12 -> (228 * a.resources.displayMetrics.density).toInt()
            // Whether adult titles need the PIN now.
            13 -> Preferences.isPinLocked(a)
            else -> Unit
        }
    }
}
