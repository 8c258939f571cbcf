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

    /** Dubbed (Portuguese) audio first with subtitles off, when the audio mode is set (the trailer page's cc is its inverse). */
    @JvmStatic
    fun prefersDubbedAudio(context: Context): Boolean = DeviceIdentity.isModeSet(context)
}
