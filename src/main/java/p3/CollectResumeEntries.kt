/*
 * Reads stored JSON from the activity's resume cache and turns it into an entries key. It then
 * observes that key's stored entries and passes each changed list to the activity under the given
 * key.
 */
package p3

import app.cache2.WatchCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import tv.eagle.ott.kids.KidsActivity

/**
 * Suspends while the flow keeps emitting. Mapping and comparison run on IO, while the activity
 * callback runs in the caller's context.
 */
public suspend fun collectResumeEntries(activity: KidsActivity, key: String) {
    val resumeStorage: WatchCache = activity.getResumeState().getValue()
    val jsonStr: String = resumeStorage.getRepository().read() as String
    val entriesKey = WatchCache.readEntriesJson(jsonStr)

    // Observe the stored entries for this key off the main thread
    resumeStorage.getStorage().entries(entriesKey)
        .map { resumeStorage.toEntries(it) }
        .distinctUntilChanged()
        .flowOn(Dispatchers.IO)
        .collect { activity.showResumeEntries(key, it) }
}
