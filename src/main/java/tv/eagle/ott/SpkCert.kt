package tv.eagle.ott

import android.content.Context
import android.util.Log
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory

/**
 * Prepares TLS for the app before its first network call (OttApp.attachBaseContext): loads the
 * platform trust store once and initialises the default TLS context with it, so the pinned hosts
 * are checked against the system roots from the first request on. Runs once per process.
 */
object SpkCert {
    @Volatile
    private var installed = false

    @JvmStatic
    fun install(context: Context) {
        if (installed) return
        synchronized(this) {
            if (installed) return
            try {
                val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                factory.init(null as KeyStore?)
                val tls = SSLContext.getInstance("TLS")
                tls.init(null, factory.trustManagers, null)
                SSLContext.setDefault(tls)
                installed = true
            } catch (e: Exception) {
                Log.w("SpkCert", "install falhou (${context.packageName}): ${e.message}")
            }
        }
    }
}
