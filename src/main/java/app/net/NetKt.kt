@file:JvmName("NetKt")

package app.net

import app.dns.DrawableUtilsKt
import app.dns.HttpHelperKt
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request

/** The host decoder of app.dns (hex text XOR-ed with the app key). */
fun decodeXorHex(hex: String): String = DrawableUtilsKt.decodeXorHex(hex)

/** The shared OkHttp client (DnsClientFactory variant 2, with BackendOverride). */
fun getDefaultClient(): OkHttpClient = HttpHelperKt.getDefaultClient()

/**
 * Opens a connection to [baseUrl] ahead of the first real call (DNS, TCP and TLS), with a HEAD
 * request on the shared client, so the pool keeps a warm connection. The answer is discarded;
 * failures are thrown to the caller.
 */
fun warmupConnection(baseUrl: String) {
    val client = getDefaultClient().newBuilder()
        .connectTimeout(5, TimeUnit.SECONDS)
        .readTimeout(5, TimeUnit.SECONDS)
        .build()
    val request = Request.Builder().url(baseUrl).head().build()
    client.newCall(request).execute().close()
}
