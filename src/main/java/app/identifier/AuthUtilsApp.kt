package app.identifier

import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import app.session.DiagFormatter
import app.session.ResellerContact
import app.session.TelemetryWriter
import coil.Coil
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.util.CoilUtils
import java.io.File
import java.util.Collections
import java.util.LinkedHashSet
import org.json.JSONObject

/**
 * The app's own members of AuthUtils: account diagnostics log, contact parsing, the set helper and
 * the Coil poster loading the card adapters use. The rest of the recovered class (AuthUtilsLibrary.java)
 * is a shrinker merge of library internals (okio, OkHttp Handshake, concurrent futures, AndroidX
 * resources) and stays out of the build.
 */
object AuthUtils {
    /** Diagnostics file and the handler whose thread writes it; both set by the app at start. */
    @JvmField
    var logFile: File? = null

    @JvmField
    var logHandler: Handler? = null

    @JvmStatic
    fun setOf(vararg elements: Any?): Set<Any?> {
        if (elements.isEmpty()) return emptySet()
        if (elements.size == 1) return Collections.singleton(elements[0])
        val set = LinkedHashSet<Any?>(collections.MapSizes.capacity(elements.size))
        for (element in elements) set.add(element)
        return set
    }

    @JvmStatic
    fun loadImage(imageView: ImageView, url: String?, live: Boolean) {
        val firstHttpUrl = firstHttpUrl(url)
        // With no usable URL no request is queued, and the fallback image is set directly.
        val fallback = if (live) 2131230844 else 2131230818
        if (firstHttpUrl == null) {
            imageView.setImageResource(fallback)
            return
        }
        val request = ImageRequest.Builder(imageView.context)
            .data(firstHttpUrl)
            .target(imageView)
            .size(160)
            .placeholder(fallback)
            .error(fallback)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
        Coil.imageLoader(imageView.context).enqueue(request)
    }

    @JvmStatic
    fun digitsOnly(text: String?): String {
        if (text == null) return ""
        val builder = StringBuilder()
        for (c in text) {
            // Character.isDigit also accepts non-ASCII digits, so those are kept too.
            if (Character.isDigit(c)) builder.append(c)
        }
        return builder.toString()
    }

    @JvmStatic
    fun cancelViewWork(view: View) {
        CoilUtils.dispose(view)
    }

    @JvmStatic
    fun logDiagnostics(event: String, map: Map<*, *>) {
        // Always logged to logcat. The file copy is written only when both the handler and the
        // file are set, and the write is posted to the handler's thread.
        Log.i("AuthDiag", event + ' ' + map.entries.joinToString(" ") { DiagFormatter.ENTRY_TO_STRING.invoke(it) as String })
        val handler = logHandler ?: return
        val file = logFile ?: return
        handler.post(TelemetryWriter(file, event, map, 0))
    }

    @JvmStatic
    fun firstHttpUrl(vararg candidates: String?): String? {
        for (candidate in candidates) {
            if (candidate == null || candidate.isBlank()) continue
            val trimmed = candidate.trim()
            if (trimmed.length <= 2048 && (trimmed.startsWith("http://", true) || trimmed.startsWith("https://", true))) {
                return trimmed
            }
        }
        return null
    }

    /** The contact only when the owner is not blank and equals the contact's owner exactly. */
    @JvmStatic
    fun matchByName(resellerContact: ResellerContact?, owner: String?): ResellerContact? {
        if (resellerContact == null || owner == null || owner.isBlank()) return null
        return if (resellerContact.owner == owner) resellerContact else null
    }

    @JvmStatic
    fun parseReseller(owner: String?, json: JSONObject?, timestamp: Long): ResellerContact? {
        if (json == null || owner == null || owner.isBlank()) return null
        val resellerName = json.optString("reseller_name").ifBlank { json.optString("name") }
        // Fields are capped: name at 80 characters, phone at 15 digits, message at 300 characters.
        val name = resellerName.trim().take(80)
        val phone = digitsOnly(json.optString("whatsapp")).take(15)
        val message = json.optString("message").trim().take(300)
        val photoUrl = json.optString("photo_url").ifBlank { json.optString("photoUrl") }
        var photo = photoUrl.trim()
        if (!photo.startsWith("https://") || '?' in photo || '#' in photo || '@' in photo || photo.length > 500) {
            photo = ""
        }
        val contact = ResellerContact(owner, name, phone, message, photo, timestamp)
        // A contact with a blank name is kept only if it still yields a WhatsApp link.
        return if (name.isNotBlank() || contact.whatsappLink() != null) contact else null
    }
}
