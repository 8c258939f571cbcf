package vod

import app.ui2.VodItem
import java.util.Locale

/** Orderings used by the VOD screen: 4 titles by name, 5 and 6 (episode, key) pairs by episode. */
class VodComparators(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        return when (kind) {
            4 -> {
                val left = (a as VodItem).name.lowercase(Locale.ROOT)
                val right = (b as VodItem).name.lowercase(Locale.ROOT)
                left.compareTo(right)
            }
            else -> {
                val left = (a as Pair<*, *>).first as Int
                val right = (b as Pair<*, *>).first as Int
                left.compareTo(right)
            }
        }
    }
}
