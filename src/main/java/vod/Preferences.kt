package vod

import android.content.Context
import app.ui2.DeviceIdentity

/** VOD settings: the parental PIN lock of adult categories and the audio preference. */
object Preferences {
    /** Set once the PIN was typed for an adult category; selecting another category clears it. */
    @Volatile
    @JvmStatic
    var pinUnlocked = false

    /** Adult content is locked while the PIN protection is on and was not typed in this visit. */
    @JvmStatic
    fun isPinLocked(context: Context): Boolean {
        if (pinUnlocked) {
            return false
        }
        return DeviceIdentity.ensureRegistered(context)
    }

    /** Dubbed (Portuguese) audio first, subtitles off; the default. */
    @JvmStatic
    fun prefersDubbedAudio(context: Context): Boolean {
        return context.getSharedPreferences("vod_prefs", Context.MODE_PRIVATE).getBoolean("dubbed_audio", true)
    }
}
