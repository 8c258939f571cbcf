/*
 * Collects crash and exit diagnostics for an Android app: process, memory and connectivity
 * snapshots, Crashlytics custom keys, and a JSON session marker plus a pending abnormal-exit
 * report kept in filesDir. writeSessionMarker creates a fresh marker, and later state changes are
 * patched into it through mergeIntoSessionMarker, which needs appContext to be set first. Most
 * entry points return early or return empty results when FlightRecorder.isOff() is true, and
 * nearly every step swallows its exceptions so diagnostics never throw into callers.
 * uploadAbnormalExit joins connectivity, a token and session fields into one "abnormal_exit" event
 * and reports success as a Boolean.
 */
package app.crash.diagnostics

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Debug
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import app.config.DiagnosticsLevel
import app.scheduling.DispatchTask
import app.session.ApiClient
import app.session.SessionProvider
import app.session.SessionStore
import app.session.TokenProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import org.json.JSONObject

object CrashDiagnostics {
    // Log tag that Java callers read before writing their own diagnostics lines.
    const val TAG = "CrashDiagnostics"
    // Timestamp (elapsedRealtime) registrado na inicialização desta classe.
    val processStartElapsedMs = SystemClock.elapsedRealtime()

    @JvmStatic
    fun getProcessStats(): Map<String, Any?> {
        // When the recorder is off, callers get an empty map instead of partial stats; any
        // exception while collecting also yields an empty map.
        if (FlightRecorder.isOff()) return emptyMap()
        return try {
            // processUptimeMs counts from this object's first load, not from the real process
            // start, so a late first access makes it smaller. processCpuTimeMs is null if that
            // call throws.
            mapOf(
                "threadCount" to Thread.activeCount(),
                "processUptimeMs" to (SystemClock.elapsedRealtime() - processStartElapsedMs),
                "processCpuTimeMs" to runCatching { android.os.Process.getElapsedCpuTime() }.getOrNull(),
                "mainThreadState" to Looper.getMainLooper().thread.state.name
            )
        } catch (_: Exception) { emptyMap() }
    }

    @JvmField
    @Volatile var currentSessionId = ""
    // Rastreia o último engine iniciado para inclusão no crash report
    @Volatile var lastEngine = "ijk"
    // Application Context usado por updateForegroundState() e mergeIntoSessionMarker()
    @Volatile var appContext: android.content.Context? = null
    // Handler da main thread
    @Volatile var mainHandler: Handler? = null

    fun updateForegroundState(foreground: Boolean) {
        // Going to the background does not set cleanExit, so a value written earlier is left as it
        // is.
        val patch: Map<String, Any?> = if (foreground) {
            // Em foreground a sessão volta a contar como não encerrada de forma limpa.
            mapOf("foreground" to true, "cleanExit" to false)
        } else {
            mapOf("foreground" to false)
        }
        mergeIntoSessionMarker(patch)
        // Ao ir para o background em modo VERBOSE, envia o conteúdo do flight recorder
        // em uma thread à parte.
        if (!foreground && FlightRecorder.level == DiagnosticsLevel.VERBOSE) {
            // With no appContext the flight-recorder upload is skipped. The marker patch above is
            // also a no-op in that case.
            val ctx = appContext ?: return
            // The whole JSONL file is read into memory as one string per line. A read error counts
            // as no entries.
            val entries = if (!FlightRecorder.isOff()) {
                try {
                    val file = File(ctx.applicationContext.filesDir, "flight_recorder.jsonl")
                    if (file.exists()) file.readLines() else emptyList()
                } catch (_: Exception) { emptyList() }
            } else emptyList<String>()
            if (entries.isNotEmpty()) {
                // Work runs on a new thread so the caller, for example a lifecycle callback, is
                // not blocked. No thread is started for an empty file.
                Thread(DispatchTask(ctx, 24, entries)).start()
            }
        }
    }

    // versionCode gravado no session_marker
    private const val APP_VERSION_CODE = 119

    /**
     * Overwrites the whole marker file and resets every tracked flag. It uses the given context
     * rather than appContext, so it works before appContext is set; write failures are dropped
     * silently.
     */
    fun writeSessionMarker(context: Context, sessionId: String?) {
        // Usa apenas File I/O + org.json.JSONObject — sem Firebase SDK.
        try {
            val json = JSONObject().apply {
                put("sessionId", currentSessionId)
                put("previousSessionId", sessionId)
                put("cleanExit", false)
                put("t", System.currentTimeMillis())
                put("elapsedStart", SystemClock.elapsedRealtime())
                put("pid", android.os.Process.myPid())
                put("versionCode", APP_VERSION_CODE)
                put("diagnosticBuildId", "diag-final-1")
                put("lastEngine", lastEngine)
                // lastScreen: "BOOT" é o valor inicial.
                // setCrashScreenContext() o atualiza via mergeIntoSessionMarker().
                put("lastScreen", "BOOT")
                put("foreground", true)
                put("teardownTimeoutSeen", false)
                put("startAfterTimeoutSeen", false)
                put("reported", true)
            }
            // The file name matches the one in mergeIntoSessionMarker, which patches this same
            // file later.
            val file = File(context.applicationContext.filesDir, "session_marker.json")
            val content = json.toString()
            file.writeText(content)
        } catch (_: Exception) { /* ignorar */ }
    }

    // Registra no Crashlytics e no session_marker que houve start após timeout.
    fun markStartAfterTimeout() {
        // Both steps return early when the recorder is off.
        setCustomStringKey("start_after_timeout", "true")
        mergeIntoSessionMarker(mapOf("startAfterTimeoutSeen" to true))
    }

    @JvmStatic
    fun getMemoryStats(context: Context): Map<String, Any?> {
        if (FlightRecorder.isOff()) return emptyMap()
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val mi = ActivityManager.MemoryInfo()
            am.getMemoryInfo(mi)
            val rt = Runtime.getRuntime()
            // Byte counts are divided by 1048576 with integer division into whole MiB, so
            // 3_221_225_472 bytes becomes 3072.
            mapOf(
                "availMemMb" to (mi.availMem / 1048576L),
                "totalMemMb" to (mi.totalMem / 1048576L),
                "lowMemory" to mi.lowMemory,
                "javaHeapUsedMb" to ((rt.totalMemory() - rt.freeMemory()) / 1048576L),
                "javaHeapMaxMb" to (rt.maxMemory() / 1048576L),
                "nativeHeapAllocMb" to (Debug.getNativeHeapAllocatedSize() / 1048576L)
            )
        } catch (_: Exception) { emptyMap() }
    }

    @JvmStatic
    fun getConnectivityInfo(context: Context): Map<String, Any?> {
        if (FlightRecorder.isOff()) return emptyMap()
        val provider = SessionProvider(3, context)
        // Below API 23 the result is always empty, which uploadAbnormalExit treats as not
        // connected.
        if (Build.VERSION.SDK_INT < 23) return emptyMap()
        return try {
            // If the result is not a Map, the ClassCastException is caught below and an empty map
            // is returned.
            @Suppress("UNCHECKED_CAST")
            provider.invoke() as Map<String, Any?>
        } catch (_: Exception) {
            emptyMap()
        } catch (_: LinkageError) {
            emptyMap()
        }
    }

    // getHistoricalProcessExitReasons: API 30+.
    // Filtra pelo processName do pacote e, se targetPid > 0, pelo pid.
    fun getExitReasonSummary(context: Context, targetPid: Int): String? {
        if (Build.VERSION.SDK_INT < 30) return null
        return try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Passing pid 0 asks for records from any pid, capped at the 5 most recent.
            val exits = am.getHistoricalProcessExitReasons(context.packageName, 0, 5)
            val candidates = exits
                .filter { it.processName == context.packageName }
            // If targetPid is given but not found, this falls back to the newest main-process
            // record, so the result may describe another pid. If there are no candidates, a
            // summary string with the total count is returned instead of null.
            val match = candidates
                .firstOrNull { if (targetPid > 0) it.pid == targetPid else true }
                ?: candidates.firstOrNull()
            match?.let {
                "reason=${it.reason} status=${it.status} importance=${it.importance} " +
                "pss=${it.pss}KB rss=${it.rss}KB ts=${it.timestamp} pid=${it.pid} processName=${it.processName} desc=${it.description}"
            } ?: "sem_match_processo_principal(candidatos=${exits.size})"
        } catch (_: Exception) { null }
    }

    // Salva o relatório pendente de saída anormal em filesDir.
    // Usa tmp+rename para evitar arquivo truncado.
    fun savePendingReport(context: Context, prevSessionId: String?, engine: String?, newChid: Int?, prevChid: Int?, durationMs: Long, gen: Long, message: String?) {
        try {
            val dir = context.applicationContext.filesDir
            val tmp = File(dir, "pending_abnormal_exit.json.tmp")
            // org.json's put with a null value removes the key, so null arguments are left out of
            // the file rather than written as null.
            val obj = JSONObject().apply {
                put("reportId", UUID.randomUUID().toString())
                put("prevSessionId", prevSessionId)
                put("engine", engine)
                put("newChid", newChid)
                put("prevChid", prevChid)
                put("durationMs", durationMs)
                put("gen", gen)
                put("message", message)
                put("retryCount", 0)
            }
            // The temp file is fsynced before the rename, so the final file is either absent or
            // complete.
            tmp.outputStream().use { out ->
                out.write(obj.toString().toByteArray(Charsets.UTF_8))
                out.fd.sync() // persiste bytes em disco antes do rename
            }
            val pendingFile = File(dir, "pending_abnormal_exit.json")
            // If the rename fails, this is only logged: the .tmp file stays behind and the old
            // pending file, if there is one, is kept.
            if (!tmp.renameTo(pendingFile)) {
                Log.w("CrashDiagnostics", "savePendingReportAtomic: rename falhou")
            }
        } catch (e: Exception) {
            Log.w("CrashDiagnostics", "savePendingReportAtomic falhou: ${e.message}")
        }
    }

    @JvmStatic
    fun setCrashScreenContext(screen: String, contentType: String?, contentId: String?) {
        if (FlightRecorder.isOff()) return
        // A Crashlytics failure is ignored, and the marker is still patched below.
        try {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("current_screen", screen)
            if (contentType != null) crashlytics.setCustomKey("content_type", contentType)
            if (contentId != null) crashlytics.setCustomKey("content_id", contentId)
        } catch (_: Exception) {}
        // Também persiste no session_marker — sobrevive ao processo.
        // lastContentId só é incluído quando não-nulo: evita sobrescrever um campo válido com ausência.
        val patch = buildMap<String, Any?> {
            put("lastScreen", screen)
            if (contentType != null) put("lastContentType", contentType)
            if (contentId != null) put("lastContentId", contentId)
        }
        mergeIntoSessionMarker(patch)
    }

    // Define uma custom key Long no Crashlytics
    @JvmStatic
    fun setCustomLongKey(value: Long, key: String) {
        if (FlightRecorder.isOff()) return
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        } catch (_: Exception) {}
    }

    // Define uma custom key String no Crashlytics
    @JvmStatic
    fun setCustomStringKey(key: String, value: String) {
        if (FlightRecorder.isOff()) return
        try {
            FirebaseCrashlytics.getInstance().setCustomKey(key, value)
        } catch (_: Exception) {}
    }

    // Truncamento 16 hex = 64 bits.
    // Para agrupamento de eventos, não para uso criptográfico.
    fun sha256Prefix(value: String): String = try {
        // Each byte becomes two hex characters, giving 64 characters in all. take(16) keeps the
        // first 8 bytes. Any failure returns "unknown".
        MessageDigest.getInstance("SHA-256")
            .digest(value.toByteArray())
            .joinToString("") { "%02x".format(it) }
            .take(16)
    } catch (_: Exception) { "unknown" }

    @JvmStatic
    fun uploadAbnormalExit(context: Context, prevSessionId: String?, sessionId: String, engine: String?, newChid: Int?,
                           previousChid: Int?, durationMs: Long, generation: Long, errorMessage: String?,
                           networkSnapshot: JSONObject?): Boolean {
        val net = getConnectivityInfo(context)
        // A missing key counts as offline too, so an empty connectivity map returns false before
        // any token is fetched.
        if (net["netConnected"] != true) return false
        val token = try {
            val app = context.applicationContext; val s = SessionStore(app)
            // Any failure to get a token aborts the upload with false.
            TokenProvider.getAccessToken(TokenProvider(ApiClient(app), s), false, null, 7)
        } catch (_: Exception) { return false }
        val eventData = JSONObject().apply {
            put("engine", engine)
            put("sourceType", "hls")
            put("newChid", newChid)
            put("prevChid", previousChid)
            put("durationMs", durationMs)
            put("gen", generation)
            put("message", errorMessage)
            // flatten: chaves do snapshot entram como campos de nível raiz de eventData
            if (networkSnapshot != null) {
                val keys = networkSnapshot.keys()
                // These puts run after the fixed fields, so a snapshot key with the same name,
                // such as "engine", replaces the value set above.
                while (keys.hasNext()) { val k = keys.next(); put(k, networkSnapshot.get(k)) }
            }
        }
        // Sessão atual e build do reporter entram em eventData; valores Map viram JSON.
        val current = currentSessionId
        val reportedIn = buildMap<String, Any?> {
            // A blank current session id becomes null, and the loop below skips it.
            put("reportedInSessionId", if (current.isNotBlank()) current else null)
            put("reporterBuild", TelemetryUtil.deviceInfo.value)
        }
        for ((key, value) in reportedIn) {
            if (value == null) continue
            if (value is Map<*, *>) {
                // Map values are converted to JSON here. Other non-null values are put as they
                // are.
                eventData.put(key, TelemetryUtil.toJson(value))
            } else {
                eventData.put(key, value)
            }
        }
        // A blank sessionId is sent as null. The level name is lowercased, so VERBOSE is sent as
        // "verbose".
        val result = ApiClient(context).sendEvent(token, prevSessionId, "abnormal_exit", if (sessionId.isNotBlank()) sessionId else null, FlightRecorder.level.name.lowercase(), eventData)
        // Only an EventSent result counts as success. Any other result is logged and returns
        // false, so the caller can keep the pending report.
        val success = result is EventSent
        if (!success) Log.w("CrashDiagnostics", "abnormal_exit upload falhou: $result")
        return success
    }

    // ── Session marker ────────────────────────────────────────────────────────

    @JvmStatic
    fun mergeIntoSessionMarker(patch: Map<String, Any?>) {
        // This is a read-modify-write of the whole file. It does nothing when the recorder is off
        // or appContext is not set.
        if (FlightRecorder.isOff()) return
        val ctx = appContext ?: return
        try {
            val file = File(ctx.filesDir, "session_marker.json")
            // If the existing file is not valid JSON, the parse throws, the exception is swallowed
            // and the file is left unchanged.
            val existing = if (file.exists()) JSONObject(file.readText()) else JSONObject()
            // Null patch values are stored as JSONObject.NULL, so the key stays present with an
            // explicit null instead of being removed.
            patch.forEach { (k, v) -> existing.put(k, v ?: JSONObject.NULL) }
            file.writeText(existing.toString())
        } catch (_: Exception) {}
    }
}
