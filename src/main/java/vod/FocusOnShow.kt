package vod

import android.content.DialogInterface
import android.view.View

/** Gives [view] the focus when the dialog shows. */
class FocusOnShow(val view: View, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        view.requestFocus()
    }
}
