package vod

import android.content.Intent
import android.net.Uri
import android.util.Log
import tv.eagle.ott.VodActivity

/** Opens a trailer in another app (the video's page) when the trailer screen can't start. */
object TrailerFallback {
    @JvmStatic
    fun open(activity: VodActivity, videoId: String, chid: Int, type: String): Boolean {
        if (videoId.isBlank()) {
            return false
        }
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + Uri.encode(videoId))))
            true
        } catch (e: Exception) {
            Log.w("EagleVod", "trailer fallback falhou chid=$chid type=$type")
            false
        }
    }
}
