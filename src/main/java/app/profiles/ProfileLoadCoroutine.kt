package app.profiles

import app.cache2.ContinueWatchingEntry
import app.cache2.WatchCacheManager

/** Dispara a atualização da cache para o destino atual com a entrada indicada e aguarda o fim. */
class ProfileLoadCoroutine(private val repository: ContinueWatchingEntry) {

    suspend operator fun invoke() {
        // Without a cache manager instance there is nothing to update, so this returns without
        // doing anything.
        val instance = WatchCacheManager.instance ?: return
        val remote = instance.repository.value
        instance.launchUpdate(remote) { instance.save(repository) }.join()
    }
}
