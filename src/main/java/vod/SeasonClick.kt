package vod

import android.view.View
import tv.eagle.ott.VodActivity

/** A season chip: shows that season's episodes. */
class SeasonClick(val activity: VodActivity, val season: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (activity.currentSeason != season) {
            activity.showSeason(season)
        }
    }
}
