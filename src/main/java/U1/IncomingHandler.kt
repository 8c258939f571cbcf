package U1

import android.os.Handler
import android.os.Looper
import android.os.Message
import app.ui2.CatchupEngine
import app.ui2.CatchupLambda
import app.ui2.MainActivityAction2
import tv.eagle.ott.CatchupService

/**
 * CatchupService's side of the messenger protocol. A request is what = 1 with arg1 the request id,
 * the engine credentials under "authUrl", "user" and "pass" and the catch-up address under "url";
 * the reply goes to replyTo as what = 2 with the playable url, or what = 3 on failure.
 */
class IncomingHandler(private val service: CatchupService, looper: Looper) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        if (msg.what != REQUEST) {
            super.handleMessage(msg)
            return
        }
        val replyTo = msg.replyTo
        val data = msg.data
        val url = data.getString("url")
        if (url == null) {
            CatchupService.sendMessage(service, replyTo, 3, msg.arg1, null)
            return
        }
        CatchupEngine.instance.ensureInit(data.getString("authUrl") ?: "", data.getString("user") ?: "", data.getString("pass") ?: "")
        CatchupEngine.start2(url, CatchupLambda(service, replyTo, msg.arg1), MainActivityAction2(service, replyTo, msg.arg1, 0))
    }

    companion object {
        const val REQUEST = 1
    }
}
