package app.storage

import android.content.Context

/**
 * String store of the app's local state (continue-watching lists), kept in private preferences.
 */
class KeyValueStore(context: Context) {
  private val prefs = context.getSharedPreferences("watch_cache", Context.MODE_PRIVATE)

  fun read(key: String): String? = prefs.getString(key, null)

  fun write(key: String, value: String) {
    prefs.edit().putString(key, value).apply()
  }
}
