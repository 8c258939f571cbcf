/*
 * Bootstraps the application process: attachBaseContext runs certificate and integrity set-up
 * before the framework context is attached, and onCreate returns at once in the ":catchup"
 * process. In other processes onCreate starts background telemetry threads, fixes a persistent
 * installation id, and derives FlightRecorder.level from a cached diagnostics policy; that level
 * must be set before the isOff checks that gate the crash-diagnostics block. Inside that block
 * checkPreviousSession reads the old session marker before writeSessionMarker replaces it, so a
 * crash in the prior run can become a pending report. The rest wires the image loader, network
 * warm-up, remote config, theme, navigation and caches.
 */
package tv.eagle.ott

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView
import app.identifier.AuthUtils as AuthTelemetry
import app.cache2.WatchCacheManager
import app.catalog.HeroLoader
import app.config.DiagnosticsLevel
import app.config.RemoteConfig
import app.crash.diagnostics.CachedPolicy
import app.crash.diagnostics.CrashDiagnostics
import app.crash.diagnostics.DiagPolicyStore
import app.crash.diagnostics.FlightRecorder
import app.crash.diagnostics.StallWatchdog
import app.nav.NavManager
import app.net.decodeXorHex
import app.net.getDefaultClient
import app.net.warmupConnection
import app.profiles.ProfileGateCallbacks
import app.profiles.ProfileRepository
import app.scheduling.TaskRunnable
import app.scheduling.TaskRunner
import app.search.SearchEngine
import app.session.DeviceIdentity
import app.strings.StringTable
import app.theme.ThemeManager
import app.ui2.CacheManager
import app.ui2.CacheUtils
import app.ui2.MemoryTrimCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

class OttApp : Application() {

    /**
     * SpkCert.install and the integrity check receive the raw base context and run before
     * super.attachBaseContext, so both finish before this Application's own context is attached
     * and before onCreate.
     */
    public override fun attachBaseContext(base: Context) {
        // Instala o certificado SPK antes de qualquer chamada de rede
        SpkCert.install(base)
        CacheUtils.verifyAppIntegrity(base)
        super.attachBaseContext(base)
    }

    override fun onCreate() {
        super.onCreate()

        // Processo :catchup não inicializa o restante do app.
        if (isCatchupProcess()) return

        // The profile gate callbacks are registered before any activity can start, so the first
        // activity's lifecycle events already reach them.
        registerActivityLifecycleCallbacks(ProfileGateCallbacks())
        Log.i("EagleBoot", "LUMA PLAYER BACKEND: GSY-IJK 13.1.0")

        // Telemetria do player (HandlerThread em background)
        if (FlightRecorder.playerLogHandler == null) {
            // Each telemetry channel gets its own file under filesDir and its own HandlerThread;
            // the handler is assigned only while still null, so running this again would not start
            // a second thread.
            FlightRecorder.playerLogFile = File(applicationContext.filesDir, "player_diag.jsonl")
            val ht = HandlerThread("player-telemetry").also { it.start() }
            FlightRecorder.playerLogHandler = Handler(ht.looper)
        }
        // Telemetria de autenticação (HandlerThread em background)
        if (AuthTelemetry.logHandler == null) {
            AuthTelemetry.logFile = File(applicationContext.filesDir, "auth_diag.jsonl")
            val ht = HandlerThread("auth-telemetry").also { it.start() }
            AuthTelemetry.logHandler = Handler(ht.looper)
        }

        // installation_id persistente; gera um novo se ausente ou em branco.
        val installPrefs = getSharedPreferences("eagle_install", Context.MODE_PRIVATE)
        val storedInstallationId = installPrefs.getString("installation_id", null)
        // isBlank covers both an empty string and a whitespace-only value, so either is replaced
        // by a fresh UUID; apply() writes asynchronously, and the in-memory id is used right away
        // in both branches.
        val installationId = if (storedInstallationId == null || storedInstallationId.isBlank()) {
            UUID.randomUUID().toString().also {
                installPrefs.edit().putString("installation_id", it).apply()
            }
        } else {
            storedInstallationId
        }

        val deviceKey = DeviceIdentity.getDeviceKey(this)

        // Aplica a política de diagnóstico cacheada. Fontes em OVERRIDE_SOURCES só valem
        // enquanto expiresAt não tiver passado; as demais valem sem prazo.
        val now = System.currentTimeMillis()
        val p = getSharedPreferences("eagle_diag_policy", Context.MODE_PRIVATE)
        // A stored level that levelSerializer cannot parse yields a null policy, the same as no
        // stored level; a blank expiresAt becomes null and a missing fetchedAt becomes 0.
        val cachedPolicy = p.getString("level", null)?.let { rawLevel ->
            DiagnosticsLevel.levelSerializer.parse(rawLevel)?.let { level ->
                CachedPolicy(
                    level,
                    p.getString("source", "default") ?: "default",
                    p.getString("expiresAt", "")?.ifBlank { null },
                    p.getLong("fetchedAt", 0L)
                )
            }
        }
        FlightRecorder.level = run {
            // No usable cached policy means diagnostics stay OFF.
            if (cachedPolicy == null) return@run DiagnosticsLevel.OFF
            // Sources outside OVERRIDE_SOURCES keep their level with no expiry check at all.
            if (cachedPolicy.source !in DiagPolicyStore.OVERRIDE_SOURCES) return@run cachedPolicy.level
            val storedExpiry = cachedPolicy.expiresAt
            var expiryMs: Long? = null
            if (storedExpiry != null && !storedExpiry.isBlank()) {
                // The pattern with milliseconds is tried first; with lenient parsing off, a
                // mismatch throws, is swallowed, and the next pattern is tried, while the first
                // success breaks out. If neither matches, expiryMs stays null.
                for (pattern in arrayOf("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'")) {
                    try {
                        val format = SimpleDateFormat(pattern, Locale.US)
                        format.timeZone = TimeZone.getTimeZone("UTC")
                        format.isLenient = false
                        expiryMs = format.parse(storedExpiry)?.time
                        break
                    } catch (_: Exception) {
                    }
                }
            }
            // An override holds only while now is strictly before the parsed expiry; a missing or
            // unparseable expiry falls back to OFF. Example: expiry parsed to 5_000 ms with now
            // 4_999 keeps the cached level, while now 5_000 gives OFF.
            if (expiryMs != null && now < expiryMs) cachedPolicy.level else DiagnosticsLevel.OFF
        }
        // The account's current policy is fetched into the cache for the next start.
        Thread(app.media.BackgroundTask(applicationContext, app.media.BackgroundTask.TASK_FETCH_AND_CACHE_POLICY)).start()

        // The warm-up runs on its own thread and every Throwable is discarded, so a failed
        // connection never reaches onCreate.
        Thread {
            try {
                warmupConnection(decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931"))
            } catch (_: Throwable) {
            }
        }.start()

        // Everything in this block depends on the level computed above; with OFF, this method sets
        // no session id, Crashlytics keys, device info, previous-session check, marker or
        // watchdog.
        if (!FlightRecorder.isOff()) {
            CrashDiagnostics.appContext = applicationContext

            // Flight recorder (HandlerThread em background)
            if (!FlightRecorder.isOff() && FlightRecorder.recorderHandler == null) {
                FlightRecorder.recorderFile = File(applicationContext.filesDir, "flight_recorder.jsonl")
                val recorderThread = HandlerThread("flight-recorder").also { it.start() }
                FlightRecorder.recorderHandler = Handler(recorderThread.looper)
                // recorderFile was assigned just above, so the non-null assertion holds; the
                // TaskRunnable is posted to the recorder handler so it runs on that thread, not
                // the main one.
                val recorderFile = FlightRecorder.recorderFile!!
                FlightRecorder.recorderHandler?.post(TaskRunnable(18, recorderFile))
            }

            // lê o sessionId anterior do marcador
            val prevSessionId = run {
                try {
                    // A missing marker, an unreadable file or malformed JSON all yield "", as does
                    // a marker without a sessionId field.
                    val marker = File(applicationContext.filesDir, "session_marker.json")
                    if (marker.exists()) JSONObject(marker.readText()).optString("sessionId", "") else ""
                } catch (_: Exception) { "" }
            }
            // A new UUID is generated on every start; FlightRecorder keeps only its first 8 of 36
            // characters as a short tag.
            CrashDiagnostics.currentSessionId = UUID.randomUUID().toString()
            FlightRecorder.sessionId = CrashDiagnostics.currentSessionId.take(8)

            // Identificação no Crashlytics.
            try {
                // setUserId and the installation hash keys receive sha256Prefix of the
                // installation id, not the id itself; any exception from this set-up is logged and
                // start-up continues.
                FirebaseCrashlytics.getInstance().apply {
                    setUserId(CrashDiagnostics.sha256Prefix(installationId))
                    setCustomKey("diag_build", "diag-final-1")
                    setCustomKey("session_id", CrashDiagnostics.currentSessionId)
                    setCustomKey("app_version", "2.4.13")
                    setCustomKey("version_code", 119)
                    setCustomKey("manufacturer", Build.MANUFACTURER ?: "")
                    setCustomKey("model", Build.MODEL ?: "")
                    setCustomKey("device", Build.DEVICE ?: "")
                    setCustomKey("sdk_int", Build.VERSION.SDK_INT)
                    setCustomKey("abis", Build.SUPPORTED_ABIS?.joinToString() ?: "")
                    setCustomKey("installation_id_hash", CrashDiagnostics.sha256Prefix(installationId))
                    setCustomKey("installation_hash", CrashDiagnostics.sha256Prefix(installationId))
                    setCustomKey("device_key_hash", deviceKey)
                }
            } catch (e: Exception) {
                Log.w("CrashDiagnostics", "crashlytics setup falhou: ${e.message}")
            }

            // DEVICE_INFO: campos de build, memória, tela e versão do WebView.
            try {
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                val mi = ActivityManager.MemoryInfo().also { am.getMemoryInfo(it) }
                val dm = resources.displayMetrics
                val webViewVersion = try {
                    if (Build.VERSION.SDK_INT >= 26) WebView.getCurrentWebViewPackage()?.versionName else null
                } catch (_: Exception) { null }
                // totalRamMb divides bytes by 1024 twice with integer truncation: 3_221_225_472
                // bytes become 3072. The WebView package version is read only on API 26 and above,
                // and any failure there records null.
                FlightRecorder.log("DEVICE_INFO", mapOf(
                    "manufacturer" to Build.MANUFACTURER,
                    "brand" to Build.BRAND,
                    "model" to Build.MODEL,
                    "device" to Build.DEVICE,
                    "product" to Build.PRODUCT,
                    "hardware" to Build.HARDWARE,
                    "sdkInt" to Build.VERSION.SDK_INT,
                    "release" to Build.VERSION.RELEASE,
                    "abis" to Build.SUPPORTED_ABIS?.joinToString(),
                    "totalRamMb" to mi.totalMem / 1024 / 1024,
                    "screenW" to dm.widthPixels,
                    "screenH" to dm.heightPixels,
                    "webView" to webViewVersion,
                    "packageName" to packageName,
                    "versionCode" to 119,
                    "versionName" to "2.4.13",
                    "diagBuildId" to "diag-final-1"
                ))
            } catch (e: Exception) {
                Log.w("CrashDiagnostics", "logDeviceInfoOnce falhou: ${e.message}")
            }

            // Must run before writeSessionMarker, because it reads the marker left by the previous
            // run; writing first would replace that marker and hide an abnormal exit.
            checkPreviousSession(prevSessionId)

            // Salva o marcador depois do diagnóstico da sessão anterior.
            CrashDiagnostics.writeSessionMarker(this, prevSessionId)

            // Stall watchdog: um ciclo na main thread e outro na thread de vigia, 3s depois.
            if (CrashDiagnostics.mainHandler == null) {
                // One heartbeat is shared by both StallWatchdog runnables: one is posted to the
                // main looper immediately, the other to the diag-anr-watch thread 3000 ms later.
                // CrashDiagnostics.mainHandler receives the watcher-thread handler, and its null
                // check keeps this set-up to a single pass.
                val main = Handler(Looper.getMainLooper())
                val watcher = HandlerThread("diag-anr-watch").also { it.start() }
                val bg = Handler(watcher.looper)
                CrashDiagnostics.mainHandler = bg
                val heartbeat = AtomicLong(SystemClock.elapsedRealtime())
                main.post(StallWatchdog(heartbeat, main, 1))
                bg.postDelayed(StallWatchdog(heartbeat, bg, 0), 3000L)
            }

            // The start event carries the new and previous session ids merged with the memory
            // stats map; with no previous marker, previousSessionId is "".
            FlightRecorder.log("APP_SESSION_START",
                mapOf("sessionId" to CrashDiagnostics.currentSessionId, "previousSessionId" to prevSessionId) +
                    CrashDiagnostics.getMemoryStats(this)
            )

            // Profile warm-up sits inside the diagnostics block, so it only starts when the level
            // is not OFF.
            Thread { ProfileRepository.warmUp(this) }.start()
        }
        // The retry of a pending crash report.
        Thread(app.media.BackgroundTask(this, app.media.BackgroundTask.TASK_TRY_SEND_PENDING_REPORT)).start()

        // MemoryTrimCallback is registered on every non-catchup start, whatever the diagnostics
        // level.
        registerComponentCallbacks(MemoryTrimCallback(this))

        // ── Image loading ─────────────────────────────────────────────────
        StringTable.lookup(-163003228275687L)
        CacheManager.appContext = applicationContext

        // Aparelhos com pouca RAM recebem um cache de memória próprio.
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager?
        val isLowEnd = am != null && am.isLowRamDevice

        val loaderBuilder = coil.ImageLoader.Builder(this)
        loaderBuilder.okHttpClient(getDefaultClient())
        // The crossfade lasts 150 ms on all devices.
        loaderBuilder.transitionFactory(coil.transition.CrossfadeTransition.Factory(150, false))

        // Only low-RAM devices get a memory cache capped with maxSizePercent(0.15) and strong
        // references disabled, plus RGB565 decoding allowed and hardware bitmaps off; other
        // devices keep Coil's defaults for these settings.
        if (isLowEnd) {
            val memoryCacheBuilder = coil.memory.MemoryCache.Builder(this)
            memoryCacheBuilder.maxSizePercent(0.15)
            memoryCacheBuilder.strongReferencesEnabled(false)
            loaderBuilder.memoryCache(memoryCacheBuilder.build())
            loaderBuilder.allowRgb565(true)
            loaderBuilder.allowHardware(false)
        }

        val imageLoader = loaderBuilder.build()
        synchronized(coil.Coil::class.java) {
            coil.Coil.setImageLoader(imageLoader)
        }
        // ── Network ───────────────────────────────────────────────────────
        val warmupThread = TaskRunner(2)
        Thread(warmupThread, "luma-net-warmup").start()
        // ── Remote Config ──────────────────────────────────────────────────
        RemoteConfig.INSTANCE.load(this)
        RemoteConfig.start(this, null)
        // ── Theme ──────────────────────────────────────────────────────────
        ThemeManager.initialize(this)
        // ── Navigation ─────────────────────────────────────────────────────
        NavManager.init(this)
        // ── Hero rotation source ──────────────────────────────────────────
        HeroLoader.initialize(this)
        // ── Watch Cache Initialization ─────────────────────────────────────
        WatchCacheManager.init(this)
        Thread(TaskRunnable(10, this), "legacy-origin").start()
        SearchEngine.init(this)
    }

    /**
     * Matches the current pid against runningAppProcesses; a missing entry yields false, and so
     * does any Throwable, such as one from a null process list, so onCreate then takes the full
     * start-up path. A process name ending in ":catchup" is the only case that returns true.
     */
    private fun isCatchupProcess(): Boolean = try {
        val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
        val pid = android.os.Process.myPid()
        val info = am.runningAppProcesses.firstOrNull { it.pid == pid }
        info?.processName?.endsWith(":catchup") == true
    } catch (_: Throwable) { false }

    // Se a sessão anterior não terminou de forma limpa, monta um relatório a partir do
    // marcador e do flight_recorder.jsonl e o salva como pendente.
    private fun checkPreviousSession(prevSessionId: String) {
        try {
            val marker = File(applicationContext.filesDir, "session_marker.json")
            if (!marker.exists()) return
            val json = JSONObject(marker.readText())
            // cleanExit defaults to true, so a marker without that key counts as a clean exit and
            // produces no report.
            val isAbnormal = !json.optBoolean("cleanExit", true)
            if (!isAbnormal) return
            val prevPid                = json.optInt("pid", -1)
            // Engine names other than "exo_resilient" and "ijk" are mapped to "ijk", so a stored
            // "exo" is reported as "ijk".
            val prevEngine             = json.optString("lastEngine", "ijk").let {
                when (it) { "exo_resilient", "ijk" -> it; else -> "ijk" }
            }
            val prevScreen             = json.optString("lastScreen", "UNKNOWN")
            val prevContentType        = json.optString("lastContentType", "")
            val prevContentId          = json.optString("lastContentId", "")
            val prevForeground         = json.optBoolean("foreground", true)
            val prevTeardownTimeout    = json.optBoolean("teardownTimeoutSeen", false)
            val prevStartAfterTimeout  = json.optBoolean("startAfterTimeoutSeen", false)
            val prevLastT              = json.optLong("t", 0L)

            // Lê o histórico do flight recorder para cruzar evidências.
            val tail = if (FlightRecorder.isOff()) emptyList() else try {
                val crashFile = File(applicationContext.filesDir, "flight_recorder.jsonl")
                if (!crashFile.exists()) emptyList() else crashFile.readLines()
            } catch (_: Exception) { emptyList() }
            // Lines that are not valid JSON are dropped, so one corrupt line does not discard the
            // rest of the tail.
            val entries = tail.mapNotNull { try { JSONObject(it) } catch (_: Exception) { null } }

            val last100 = entries.takeLast(100)
            // lastT is the t of the newest entry, or 0 when the tail is empty or that entry has no
            // t.
            val lastT = last100.lastOrNull()?.optLong("t", 0L) ?: 0L
            val stopReq = last100.lastOrNull { it.optString("type") == "TVCORE_STOP_REQUEST" }
            val teardownTO = last100.lastOrNull { it.optString("type") == "TVCORE_TEARDOWN_TIMEOUT" }
            val startExec = last100.lastOrNull { it.optString("type") == "TVCORE_START_EXECUTED" }

            val liveTunes = last100.filter { it.optString("type") == "LIVE_TUNE" }
            // getOrNull(size - 2) picks the second-to-last LIVE_TUNE: with 3 tunes it reads index
            // 1, and with one tune index -1 gives null.
            val previousChannelId = liveTunes.getOrNull(liveTunes.size - 2)?.optInt("chid")
            val lastChannelId = liveTunes.lastOrNull()?.optInt("chid")

            // The marker's lastGen wins; the newest gen from the tail applies only when the marker
            // lacks it, and -1 means neither source had one.
            val prevGen = last100.lastOrNull { it.has("gen") }?.optLong("gen", -1L) ?: -1L
            val effectiveGen = json.optLong("lastGen", prevGen)
            // The gap is -1 when there is no stop request or lastT is 0; a stop at t=10_000 with
            // the last tick at 10_500 gives 500. A start after timeout counts if the marker
            // recorded it, or if the latest START_EXECUTED is at or after the latest
            // TEARDOWN_TIMEOUT, so equal timestamps count.
            val stopReqToLastTick = if (stopReq != null && lastT > 0)
                lastT - stopReq.optLong("t") else -1L
            val startAfterTimeoutObserved =
                prevStartAfterTimeout || (teardownTO != null && startExec != null && startExec.optLong("t") >= teardownTO.optLong("t"))

            // Entries without a type, or with an empty one, are left out of the reported tail.
            val eventTypes = last100.mapNotNull { it.optString("type", "").ifEmpty { null } }

            val exitReason = CrashDiagnostics.getExitReasonSummary(this, prevPid)
            val cpuStats = CrashDiagnostics.getProcessStats()

            Log.w("CrashDiagnostics",
                "abnormal_exit prevSessionId=$prevSessionId eventosNoFlightRecorder=${eventTypes.size} exitReason=$exitReason")

            // The tail types are joined with ">" in file order, oldest first; a null exitReason
            // prints as n/a.
            val msg = "prevSessionId=$prevSessionId prevT=$prevLastT " +
                    "screen=$prevScreen contentType=$prevContentType contentId=$prevContentId " +
                    "fg=$prevForeground gen=$effectiveGen teardownTimeout=$prevTeardownTimeout " +
                    "startAfterTimeout=$startAfterTimeoutObserved " +
                    "exitReason=${exitReason ?: "n/a"} " +
                    "tail=${eventTypes.joinToString(">")} " +
                    "cpuAtNextBoot=$cpuStats"
            // salva relatório pendente
            CrashDiagnostics.savePendingReport(
                this, prevSessionId, prevEngine, lastChannelId, previousChannelId, stopReqToLastTick,
                effectiveGen, msg)
        } catch (e: Exception) {
            // Any failure while building the report is logged and swallowed, so a corrupt marker
            // cannot stop onCreate.
            Log.w("CrashDiagnostics", "checkPreviousSession falhou: ${e.message}")
        }
    }

    companion object {
        /**
         * The "legacy-origin" start-up thread: loads the legacy import's preferences off the main
         * thread, so the profile gate finds them ready when it offers the import.
         */
        @JvmStatic
        fun runStartupTask(application: OttApp) {
            app.profiles.ProfileRepository.legacyImportPrefs(application)
        }
    }
}
