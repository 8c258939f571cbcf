/*
 * run streams the response body into one fixed cache file, verifies it against expected when
 * given, and then hands onDone the file or null. download throws on an HTTP, body or empty-size
 * problem, and matches returns false at the first mismatch. run turns both outcomes into a deleted
 * file and a null result, so onDone still runs. The network call blocks until it completes.
 */
package download

import android.content.Context
import android.os.Build
import android.util.Log
import app.dns.HttpHelperKt
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import okhttp3.Request

/**
 * Downloads the update APK at [url] into the cache folder (cache/update.apk), reporting the
 * progress in percent to [onProgress] (only when the size is known), then checks it against
 * [expected] when given: the SHA-256 of the file, and the package name and version code read from
 * the archive. [onDone] gets the file, or null when the download or a check fails (the file is
 * then deleted).
 */
class DownloadTask(
    private val context: Context,
    private val expected: ExpectedUpdate?,
    private val onProgress: Function1<Any?, Any?>,
    private val onDone: Function1<Any?, Any?>,
    private val url: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        // The name is the same on every run, so a new download overwrites the previous file.
        val file = File(context.cacheDir, "update.apk")
        val result = try {
            download(file)
            // With no expected update the file is accepted unchecked; a hash, package or version
            // mismatch rejects it.
            if (expected == null || matches(file, expected)) file else {
                Log.w("EagleOTA", "apk recusado: não confere com a atualização esperada")
                file.delete()
                null
            }
        } catch (e: Exception) {
            Log.w("EagleOTA", "download falhou: ${e.javaClass.simpleName}")
            file.delete()
            null
        }
        // This call sits outside the try, so an exception thrown by onDone itself is not caught
        // here.
        onDone.invoke(result)
    }

    private fun download(file: File) {
        val request = Request.Builder().url(url).get().build()
        // use closes the response on every path, including the throws below.
        HttpHelperKt.getDefaultClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw java.io.IOException("http ${response.code}")
            val body = response.body ?: throw java.io.IOException("empty body")
            // contentLength is -1 when the server sends no length; that turns off progress
            // reporting but not the download.
            val total = body.contentLength()
            var done = 0L
            var lastPercent = -1
            body.byteStream().use { input ->
                FileOutputStream(file).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        done += read
                        if (total > 0) {
                            // Multiplying as a Long before dividing avoids overflow: 30 MB of 120
                            // MB gives 25. The clamp holds the value to 100 when the body runs
                            // longer than its declared length.
                            val percent = (done * 100 / total).toInt().coerceIn(0, 100)
                            // Only a change is reported, so each percent step gives one callback
                            // however many 64 KB reads it takes.
                            if (percent != lastPercent) {
                                lastPercent = percent
                                onProgress.invoke(percent)
                            }
                        }
                    }
                }
            }
            // A successful response with no bytes still fails, so run deletes the empty file.
            if (done <= 0L) throw java.io.IOException("empty download")
        }
    }

    private fun matches(file: File, expected: ExpectedUpdate): Boolean {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(65536)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Each byte becomes two lower-case hex digits; the comparison below ignores case, so an
        // upper-case expected hash also matches.
        val hex = digest.digest().joinToString("") { "%02x".format(it) }
        if (!hex.equals(expected.sha256, ignoreCase = true)) return false
        // A file the package manager cannot read as an archive gives null and fails the check.
        val info = context.packageManager.getPackageArchiveInfo(file.absolutePath, 0) ?: return false
        // longVersionCode exists from API 28 on, and toInt keeps its low 32 bits, which hold the
        // plain version code; older systems read the deprecated int field.
        @Suppress("DEPRECATION")
        val code = if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else info.versionCode
        return info.packageName == expected.packageName && code == expected.versionCode
    }
}
