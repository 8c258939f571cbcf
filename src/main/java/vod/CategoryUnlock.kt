package vod

import tv.eagle.ott.VodActivity

/** After the PIN was accepted: unlocks adult categories and shows category [index]. */
class CategoryUnlock(val activity: VodActivity, val index: Int, val kind: Int) : () -> Unit {
    override fun invoke() {
        Preferences.pinUnlocked = true
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.selectCategory(index, false)
            activity.restoreGridFocus(0)
        }
    }
}
