package history

import android.app.Dialog
import android.view.View

/** Closes the resume prompt, then runs its choice (kind 0 resume, 1 restart). */
class DialogActionClick(val dialog: Dialog, val action: () -> Unit, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            dialog.dismiss()
        } catch (e: Exception) {
        }
        action()
    }
}
