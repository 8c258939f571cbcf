package vod

import android.view.View

/** Runs [action] on click. */
class ActionClick(val action: () -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        action()
    }
}
