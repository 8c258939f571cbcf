package session

import android.content.Context
import playback.LeaseUiManager
import playback.PlaybackSession

/** The playback session (lease) service, per screen key such as "vod". */
object Sessions {
    /** Asks for a session for content [id] of [kind]; [callback] gets the LeaseStatus. */
    @JvmStatic
    fun open(context: Context, key: String, kind: String, id: String, callback: (Any?) -> Unit) {
        LeaseUiManager.INSTANCE.acquire(context, key, kind, id, callback)
    }

    @JvmStatic
    fun close(context: Context, key: String) {
        LeaseUiManager.INSTANCE.release(context, key)
    }

    /** [listener] hears the session results of [key]; null removes it. */
    @JvmStatic
    fun setListener(key: String, listener: ((Any?) -> Any?)?) {
        if (listener == null) {
            LeaseUiManager.listeners.remove(key)
        } else {
            LeaseUiManager.registerListener(key, listener)
        }
    }

    @JvmStatic
    fun controller(context: Context): PlaybackSession = LeaseUiManager.INSTANCE.getService(context)
}
