package vod

import android.view.View

/** A click listener that does nothing, set while a title is still loading. */
class IgnoreClick(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
    }
}
