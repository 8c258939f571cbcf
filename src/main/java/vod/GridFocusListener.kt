package vod

import android.view.View
import android.view.ViewTreeObserver
import tv.eagle.ott.VodActivity

/** Hides the poster focus ring when the focus leaves the grid. */
class GridFocusListener(val activity: VodActivity) : ViewTreeObserver.OnGlobalFocusChangeListener {
    override fun onGlobalFocusChanged(oldFocus: View?, newFocus: View?) {
        if (newFocus == null || !VodActivity.isDescendant(activity.grid, newFocus)) {
            activity.focusedPoster = null
        }
        activity.updateFocusHighlight()
    }
}
