package app.profiles

import app.cache2.ContinueWatchingEntry
import app.cache2.WatchCacheManager

/** Dispara a atualização da cache para o destino atual com a entrada indicada e aguarda o fim. */
class ProfileLoadCoroutine(private val repository: ContinueWatchingEntry) {

    suspend operator fun invoke() {
        // Without a cache manager instance there is nothing to update, so this returns without
        // doing anything.
        val instance = WatchCacheManager.instance ?: return
        val remote = instance.repository()
        // The entry replaces the list's entry with the same contentId and goes first.
        instance.launchUpdate(remote) { key ->
            instance.saveEntries(key, listOf(repository) + instance.entriesFor(key).filter { it.contentId != repository.contentId })
        }.join()
    }
}
