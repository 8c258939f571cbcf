package vod

import android.view.View
import tv.eagle.ott.VodActivity

/**
 * The category side menu. It starts open (menuExpanded false: the grid is not widened) with its
 * scrim hidden; the grid's focus listener widens the grid and collapseMenu opens the menu again.
 */
object SideMenu {
    @JvmStatic
    fun attach(activity: VodActivity) {
        activity.menuExpanded = false
        activity.findViewById<View>(2131362526)?.visibility = View.GONE
    }

    /** Redraws the category rows (lock marks and counts follow the PIN state). */
    @JvmStatic
    fun refresh(activity: VodActivity) {
        if (activity.categories.isNotEmpty()) {
            activity.catAdapter.notifyDataSetChanged()
        }
    }
}
