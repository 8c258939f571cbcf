/*
 * Maps a tab's section to its activity, skips a tab whose screen is already shown unless it is
 * movies or series, and starts that screen with an extra naming the VOD type or the tab id.
 */
package nav

import android.app.Activity
import android.content.Intent
import app.nav.NavItem
import app.nav.NavSection
import tv.eagle.ott.MainActivity
import tv.eagle.ott.VodActivity
import tv.eagle.ott.kids.KidsActivity
import tv.eagle.ott.reality.RealityActivity
import tv.eagle.ott.search.GlobalSearchActivity

/** Opens the screen of a navigation tab; a tab of the screen already shown does nothing. */
object Navigator {
    @JvmStatic
    fun open(activity: Activity, item: NavItem) {
        val target = when (item.destination) {
            NavSection.HOME, NavSection.LIVE, NavSection.FOOTBALL -> MainActivity::class.java
            NavSection.VOD_MOVIES, NavSection.VOD_SERIES -> VodActivity::class.java
            NavSection.KIDS -> KidsActivity::class.java
            NavSection.REALITY -> RealityActivity::class.java
            NavSection.SEARCH -> GlobalSearchActivity::class.java
            else -> return
        }
        // Movies and series share VodActivity, so their tabs start it even when it is in front,
        // with the type extra choosing the list.
        if (target == activity.javaClass && item.destination != NavSection.VOD_MOVIES && item.destination != NavSection.VOD_SERIES) return
        val intent = Intent(activity, target)
        when (item.destination) {
            NavSection.VOD_MOVIES -> intent.putExtra("type", "movie")
            NavSection.VOD_SERIES -> intent.putExtra("type", "series")
            NavSection.HOME, NavSection.LIVE, NavSection.FOOTBALL -> intent.putExtra("tab", item.id)
            else -> {}
        }
        // Clear-top with single-top reuses an instance already in the task instead of stacking
        // another copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
