package app.cache2

import kotlin.coroutines.Continuation

/**
 * Watch-cache update that clears the continue-watching list of the profile key it is run for
 * (settings "clear history"). The last constructor argument is the unused coroutine completion.
 */
class WatchCacheUpdate(
  private val cache: WatchCache,
  @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (String) -> Unit {
  override suspend fun invoke(key: String) {
    cache.saveEntries(key, emptyList())
  }
}
