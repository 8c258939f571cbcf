package vod

import android.view.View
import tv.eagle.ott.VodActivity

/**
 * The category side menu: collapsed to its narrow width, it widens to [VodActivity.menuWidthLazy]
 * while the category list holds the focus.
 */
object SideMenu {
    @JvmStatic
    fun attach(activity: VodActivity) {
        activity.catList.setOnFocusChangeListener { _, _ -> refresh(activity) }
        activity.catList.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            val inMenu = newFocus != null && (newFocus === activity.catList || VodActivity.isDescendant(activity.catList, newFocus))
            if (inMenu && !activity.menuExpanded) {
                activity.menuExpanded = true
                activity.animateMenu((activity.menuWidthLazy.value as Number).toInt() * 4 / 3)
                activity.findViewById<View>(2131362526)?.visibility = View.VISIBLE
            } else if (!inMenu && activity.menuExpanded) {
                activity.collapseMenu()
            }
        }
    }

    /** Redraws the category rows (lock marks and counts follow the PIN state). */
    @JvmStatic
    fun refresh(activity: VodActivity) {
        if (activity.categories.isNotEmpty()) {
            activity.catAdapter.notifyDataSetChanged()
        }
    }
}
