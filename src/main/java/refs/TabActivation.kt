package refs

import android.content.Intent
import app.nav.NavItem
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.eagle.ott.VodActivity

/**
 * Reference to the screen's tab handler. On the VOD screen the movies and series tabs switch the
 * catalogue in place; any other tab goes back to the main screen on that tab.
 */
class TabActivation(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, val kind: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (NavItem) -> Any? {
    override fun invoke(item: NavItem): Any? {
        val activity = boundReceiver as? VodActivity ?: return Unit
        when (item.rawType) {
            "vod", "movies", "movie" -> activity.switchType("movie")
            "series" -> activity.switchType("series")
            else -> {
                val intent = Intent().setClassName(activity, "tv.eagle.ott.MainActivity")
                    .putExtra("tab", item.id)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                try {
                    activity.startActivity(intent)
                    activity.finish()
                } catch (e: Exception) {
                }
            }
        }
        return Unit
    }
}
