/*
 * Runs after the favourites list was rebuilt. Unless canAutoFocus rejects generation, it restores
 * the grid's saved scroll state. It then focuses the previously focused chid if that title is
 * still listed, else the old index clamped to the list.
 */
package vod

import android.os.Parcelable
import app.ui2.VodItem
import tv.eagle.ott.VodActivity

/** After the favourites list changed under the modal: keeps the scroll and focuses the same title, or the nearest. */
class FavoritesRestore(
    val generation: Int, val activity: VodActivity, val items: List<VodItem>, val state: Parcelable?, val index: Int, val focusedChid: Int?,
) : () -> Unit {
    override fun invoke() {
        if (!VodActivity.canAutoFocus(activity, generation)) {
            return
        }
        state?.let { activity.grid.layoutManager?.onRestoreInstanceState(it) }
        val found = if (focusedChid != null) items.indexOfFirst { it.chid == focusedChid } else -1
        // With 5 items and index 7 the target is 4; with no items it is 0, and the empty message
        // is shown.
        val target = if (found >= 0) found else index.coerceAtMost(items.size - 1).coerceAtLeast(0)
        activity.gridEmpty.visibility = if (items.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        if (items.isEmpty()) {
            activity.gridEmpty.text = "Nenhum favorito ainda"
        }
        activity.lastGridIndex = target
        activity.restoreGridFocus(target)
    }
}
