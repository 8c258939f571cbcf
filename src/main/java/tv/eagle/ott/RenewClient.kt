package tv.eagle.ott

import app.dns.HttpHelperKt
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Request
import org.json.JSONObject

/**
 * The renewal (Pix) client of RenewActivity, on the shared HTTP client with the bearer access
 * token: the plans on offer, a Pix charge for a plan, and the state of a charge. Each answers the
 * JSON object of a 2xx reply; any other status throws an IOException. The recovered code does not
 * name the paths under the endpoint.
 */
class RenewClient {
    private val json = "application/json; charset=utf-8".toMediaTypeOrNull()

    /** {"plans": [...]} offered to the account. */
    fun fetchPlans(endpoint: String, token: String): JSONObject = call(endpoint + "/plans", token, null)

    /** Creates the Pix charge of plan [planId] for [subscriptionId] (null: the account's). */
    fun renew(planId: Int, subscriptionId: String?, token: String): JSONObject {
        val body = JSONObject().put("planId", planId).put("subscriptionId", subscriptionId ?: JSONObject.NULL)
        return call(RenewActivity.ENDPOINT + "/orders", token, body)
    }

    /** The state of charge [orderId] ({"status": "pending" | "paid" | "expired"}). */
    fun orderStatus(orderId: Int, token: String): JSONObject = call(RenewActivity.ENDPOINT + "/orders/" + orderId, token, null)

    private fun call(url: String, token: String, body: JSONObject?): JSONObject {
        val builder = Request.Builder().url(url).header("Authorization", "Bearer $token")
        if (body != null) builder.post(body.toString().toRequestBody(json)) else builder.get()
        val client = HttpHelperKt.getDefaultClient().newBuilder()
            .connectTimeout(8, TimeUnit.SECONDS)
            .readTimeout(12, TimeUnit.SECONDS)
            .build()
        client.newCall(builder.build()).execute().use { response ->
            if (response.code !in 200..299) throw IOException("renew http ${response.code}")
            val text = response.body?.string().orEmpty()
            return if (text.isBlank()) JSONObject() else JSONObject(text)
        }
    }
}
