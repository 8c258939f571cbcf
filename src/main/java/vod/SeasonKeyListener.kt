package vod

import android.view.KeyEvent
import android.view.View
import tv.eagle.ott.VodActivity

/** Down from a season chip goes to the first episode of the shown season. */
class SeasonKeyListener(val kind: Int, val activity: VodActivity) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false
        }
        val first = activity.dEpisodes.layoutManager?.findViewByPosition(0) ?: return false
        return first.requestFocus()
    }
}
