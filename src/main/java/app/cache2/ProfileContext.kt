package app.cache2

import android.content.Context
import app.profiles.ProfileScope

/**
 * Key of the active profile's continue-watching list: the profile id, or "default" when no
 * profile is active.
 */
class ProfileContext(private val context: Context) {
  val value: String
    get() = ProfileScope.getActiveId(context) ?: "default"
}
