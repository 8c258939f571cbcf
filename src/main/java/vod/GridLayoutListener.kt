package vod

import android.view.View
import tv.eagle.ott.VodActivity

/** Moves the poster focus ring with the grid when it is laid out again. */
class GridLayoutListener(val activity: VodActivity) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        activity.updateFocusHighlight()
    }
}
