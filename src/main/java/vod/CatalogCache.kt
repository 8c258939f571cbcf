package vod

import app.ui2.VodIndexCache
import catalog.CatalogConfig

/** The published VOD index (app.ui2.VodIndexCache) seen as catalogue entries and stream-id aliases. */
object CatalogCache {
    @JvmStatic
    val loaded: Boolean get() = VodIndexCache.ready

    @JvmStatic
    val loading: Boolean get() = VodIndexCache.refreshing || VodIndexCache.enabled && !VodIndexCache.ready

    /** Stream id → chid of its title. */
    @JvmStatic
    val aliases: Map<Int, Int> get() = VodIndexCache.slugById

    @JvmField
    val entries = Entries()

    class Entries {
        /** The title [chid]; adult when its flag or category says so, hidden when the layout hides it. */
        operator fun get(chid: Int): CatalogEntry? {
            val light = VodIndexCache.titlesById[chid] ?: return null
            val override = try {
                CatalogConfig.settings.layout.overrides[chid]
            } catch (e: Exception) {
                null
            }
            return CatalogEntry(
                light.chid, light.name, light.poster ?: "", light.kind ?: "",
                light.adult || light.catNameAdult, override != null && override.hidden,
            )
        }
    }
}
