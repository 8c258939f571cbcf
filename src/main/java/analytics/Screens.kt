/*
 * track stores the screen name and its content type and id in volatile fields and logs them as a
 * SCREEN event. deviceInfo returns the device model, SDK level and pixel size, plus the screen
 * last stored by track.
 */
package analytics

import android.content.Context
import android.os.Build

/** The screen being shown, and the device fields sent with screen events. */
object Screens {
    @Volatile
    var current: String? = null

    @Volatile
    var contentType: String? = null

    @Volatile
    var contentId: String? = null

    @JvmStatic
    fun track(screen: String, type: String?, id: String?) {
        current = screen
        contentType = type
        contentId = id
        Analytics.log("SCREEN", mapOf("screen" to screen, "content_type" to type, "content_id" to id))
    }

    @JvmStatic
    fun deviceInfo(context: Context): Map<String, Any?> {
        val metrics = context.resources.displayMetrics
        // Here "screen" is the pixel size, width first, such as "1920x1080"; the name of the
        // screen is under current_screen.
        return mapOf(
            "model" to Build.MODEL,
            "sdk" to Build.VERSION.SDK_INT,
            "screen" to metrics.widthPixels.toString() + "x" + metrics.heightPixels,
            "current_screen" to current,
        )
    }
}
