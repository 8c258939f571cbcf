package vod

import tv.eagle.ott.VodActivity

/** Posted jobs that carry a number: 0 retry player focus, 1 focus a category row, 2 trending timeout, 3 re-measure episodes. */
class IndexedTask(val activity: VodActivity, val value: Int, val kind: Int) : Runnable {
    override fun run() {
        val a = activity
        if (a.isFinishing || a.isDestroyed) {
            return
        }
        when (kind) {
            0 -> a.focusPlayerControls(value - 1)
            1 -> {
                val row = a.catList.layoutManager?.findViewByPosition(value)
                if (row == null || !row.requestFocus()) {
                    a.catList.requestFocus()
                }
            }
            // The trending list did not arrive in time: the waiting play action goes on without it.
            2 -> {
                a.trendingGate.finish(value, LoadState.FAILED)
                a.hideLoading()
            }
            else -> a.resizeEpisodes(a.epAdapter.items.size, value - 1)
        }
    }
}
