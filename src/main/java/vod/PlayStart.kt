package vod

import app.provider.ValueProvider
import app.ui2.VodDetail
import app.ui2.VodItem
import tv.eagle.ott.VodActivity

/** Answers whether [item] counts as adult: by its flags, its category or the adult lists of the screen. */
class PlayStart(val item: VodItem, val info: VodDetail, val activity: VodActivity) : () -> Any?, ValueProvider {
    override fun getValue(): Any? = invoke()

    override fun invoke(): Any? {
        return item.adult || info.adult || info.catNameAdult || activity.adultCategory ||
            activity.adultChids.contains(item.chid) ||
            AdultFilter.isAdult(info.category) || AdultFilter.isAdult(info.catName)
    }
}
