package vod

import app.ui2.TrailerLauncher
import tv.eagle.ott.VodActivity

/** Opens a trailer in the YouTube app or the browser when the trailer screen can't start. */
object TrailerFallback {
    @JvmStatic
    fun open(activity: VodActivity, videoId: String, chid: Int, type: String): Boolean =
        TrailerLauncher.openTrailer(activity, videoId, chid, type)
}
