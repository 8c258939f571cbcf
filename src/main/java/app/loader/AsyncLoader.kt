package app.loader

import app.catalog.CatalogResolver
import app.ui2.VodIndexCache
import app.ui2.VodItem

/**
 * Look-ups behind the hero banner: which image URL to request, and which VOD title a hero item
 * points at.
 */
object AsyncLoader {
  /** The item's own image when it is an http(s) URL, else the fallback when it is one, else null. */
  @JvmStatic
  fun pickImageUrl(image: String?, fallback: String?): String? =
    listOf(image, fallback).firstOrNull { it != null && (it.startsWith("http://") || it.startsWith("https://")) }

  /**
   * Searches the catalog snapshot (lists of titles by category): by chid when the hero item gives
   * one, else by title, exact (normalized) names before names containing the title.
   */
  @JvmStatic
  fun findVodItem(lists: List<List<VodItem>>, chid: Int?, title: String): VodItem? {
    val all = lists.flatten()
    if (chid != null) return all.firstOrNull { it.chid == chid }
    val wanted = CatalogResolver.normalizeTitle(title)
    if (wanted.isBlank()) return null
    return all.firstOrNull { CatalogResolver.normalizeTitle(it.name) == wanted }
      ?: all.firstOrNull { CatalogResolver.normalizeTitle(it.name).contains(wanted) }
  }

  /** The title of this chid in the VOD index, or null. */
  @JvmStatic
  fun lookupVodItem(chid: Int?): VodItem? {
    if (chid == null) return null
    val light = VodIndexCache.titlesById[chid] ?: return null
    return VodItem(light.chid, light.name, light.poster ?: "", light.adult)
  }
}
