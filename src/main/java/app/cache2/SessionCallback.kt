package app.cache2

import kotlin.coroutines.Continuation

/**
 * Watch-cache update that hides one continue-watching entry of the profile key it is run for
 * (EntryTransform.HIDE). The last constructor argument is the unused coroutine completion.
 */
class SessionCallback(
  private val cache: WatchCache,
  private val contentId: String,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String) -> Unit {
  override suspend fun invoke(key: String) {
    cache.updateEntry(key, contentId) { EntryTransform.HIDE.invoke(it) as ContinueWatchingEntry }
  }
}
