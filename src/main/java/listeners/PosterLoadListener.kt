package listeners

import app.ui2.VodItem
import coil.request.ErrorResult
import coil.request.ImageRequest
import tv.eagle.ott.VodActivity

/** Logs a poster that failed to load, once per address. */
class PosterLoadListener(val activity: VodActivity, val kind: Int, val item: VodItem) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        VodActivity.logImageFailure(activity, "poster chid=" + item.chid, item.poster, result.throwable.javaClass.simpleName)
    }
}
