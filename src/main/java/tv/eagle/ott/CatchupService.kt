/*
 * Bound service that exposes a Messenger whose handler runs on the main looper. It also provides a
 * static helper for sending replies and a process-wide download counter. If a client unbinds while
 * the counter is above zero, the whole process is killed.
 */
package tv.eagle.ott

import U1.IncomingHandler
import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import java.util.concurrent.atomic.AtomicInteger

class CatchupService : Service() {

    private val messenger = Messenger(IncomingHandler(this, Looper.getMainLooper()))

    override fun onBind(intent: Intent): IBinder {
        return messenger.getBinder()
    }

    override fun onUnbind(intent: Intent): Boolean {
        // Killing the process stops in-flight work along with it. Returning false means onRebind
        // is not called for later binds.
        if (CatchupService.activeDownloads.get() > 0) {
            android.os.Process.killProcess(android.os.Process.myPid())
        }
        return false
    }

    companion object {
        /**
         * Shared by every instance in the process and read in onUnbind.
         */
        @JvmField
        val activeDownloads: AtomicInteger = java.util.concurrent.atomic.AtomicInteger(0)

        @JvmStatic
        fun sendMessage(service: CatchupService, messenger: Messenger?, what: Int, arg1: Int, url: String?) {
            if (messenger == null) return
            try {
                val msg = Message.obtain(null, what)
                msg.arg1 = arg1
                
                if (url != null) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    msg.setData(bundle)
                }
                messenger.send(msg)
            } catch (ignored: RemoteException) {}
        }
    }
}
