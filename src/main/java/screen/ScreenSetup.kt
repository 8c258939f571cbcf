package screen

import android.app.Activity
import android.view.View
import android.view.WindowManager

/** Full-screen TV setup shared by the player screens: screen kept on, system bars hidden. */
object ScreenSetup {
    @JvmStatic
    fun onCreate(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    @JvmStatic
    fun onStart(activity: Activity) {
        @Suppress("DEPRECATION")
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}
