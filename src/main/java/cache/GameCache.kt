package cache

import android.util.LruCache

/** The catalogue's in-memory cache of game data, keeping the [maxEntries] most recently used. */
class GameCache(maxEntries: Int) : LruCache<String, Any>(maxEntries)
