/*
 * Provides one shared OkHttp client with BackendOverride and fixed timeouts.
 */
package util

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The HTTP client of the players' data sources. */
object Http {
    /**
     * Built on the first client() call; every later call returns that same instance.
     */
    private val shared: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(app.net.BackendOverride.INSTANCE)
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .followRedirects(true)
            .build()
    }

    @JvmStatic
    fun client(): OkHttpClient = shared
}
