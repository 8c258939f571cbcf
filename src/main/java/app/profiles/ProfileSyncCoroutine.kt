/*
 * Suspends and returns whatever WatchCacheManager.getEntries() yields, adding nothing.
 */
package app.profiles

import app.cache2.WatchCacheManager

class ProfileSyncCoroutine {

    suspend operator fun invoke() = WatchCacheManager.getEntries()

}
