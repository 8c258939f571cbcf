package vod

import android.text.Editable
import android.text.TextWatcher
import tv.eagle.ott.VodActivity

/** Runs the title search 300 ms after the last change of the search box. */
class SearchWatcher(val activity: VodActivity, val kind: Int) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        val query = s?.toString() ?: ""
        if (query == activity.lastSearchQuery) {
            return
        }
        activity.lastSearchQuery = query
        activity.handler.removeCallbacks(activity.periodicTask)
        activity.handler.postDelayed(activity.periodicTask, 300L)
    }
}
