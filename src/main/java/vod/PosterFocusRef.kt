package vod

import android.view.View
import kotlin.jvm.internal.FunctionReferenceImpl
import tv.eagle.ott.VodActivity

/** Focus changes of grid posters: the focus ring follows the focused poster. */
class PosterFocusRef(
    arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (View, Boolean) -> Any? {
    override fun invoke(view: View, hasFocus: Boolean): Any? {
        val activity = boundReceiver as? VodActivity ?: return Unit
        if (hasFocus) {
            activity.focusedPoster = view
            val index = activity.grid.getChildAdapterPosition(view)
            if (index != -1) {
                activity.lastGridIndex = index
            }
        } else if (activity.focusedPoster === view) {
            activity.focusedPoster = null
        }
        activity.updateFocusHighlight()
        return Unit
    }
}
