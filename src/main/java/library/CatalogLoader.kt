package library

import com.galrotec.retro.catalog.RetroCatalogActivity
import java.io.File

/**
 * Kind 0 lists the ROMs under files/roms/<category key>/ (a ROM outside a category folder has no
 * category) and hands them to the catalogue screen on its UI thread.
 */
class CatalogLoader(private val activity: RetroCatalogActivity, private val kind: Int) : Runnable {
    override fun run() {
        val root = File(activity.filesDir, "roms")
        val games = root.walkTopDown()
            .filter { it.isFile }
            .map { file ->
                val folder = file.parentFile
                GameEntry(file.nameWithoutExtension, if (folder == root) "" else folder?.name ?: "", file.absolutePath)
            }
            .sortedBy { it.title.lowercase() }
            .toList()
        activity.runOnUiThread {
            activity.games = games
            activity.showStatus(if (games.isEmpty()) "Nenhum jogo instalado." else null, isLoading = false)
            activity.applyFilter()
        }
    }
}
