/*
 * Click listener that shows the given text in an alert dialog with a single OK button. Empty text,
 * or a finishing activity, shows nothing, so no dialog is opened over a closing screen.
 */
package vod

import android.app.AlertDialog
import android.view.View
import tv.eagle.ott.VodActivity

/** Opens the full technical sheet text in a dialog. */
class TextSheetClick(val activity: VodActivity, val kind: Int, val text: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (text.isEmpty() || activity.isFinishing) {
            return
        }
        AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Dialog_Alert)
            .setTitle("Ficha t\u00e9cnica")
            .setMessage(text)
            .setPositiveButton("OK", null)
            .show()
    }
}
