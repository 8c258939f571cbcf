package vod

import android.content.Context
import app.ui2.FavoritesStore

/** The favourite titles (chids) of the current profile. */
object Favorites {
    @JvmStatic
    fun ids(context: Context): List<Int> {
        val stored = FavoritesStore.defaultInstance.loadFavorites(context) ?: return emptyList()
        return stored.mapNotNull { (it as? Number)?.toInt() ?: it.toString().toIntOrNull() }
    }

    /** Adds or removes [chid]; answers whether it is a favourite now. */
    @JvmStatic
    fun toggle(context: Context, chid: Int): Boolean = FavoritesStore.defaultInstance.toggleFavorite(context, chid)
}
