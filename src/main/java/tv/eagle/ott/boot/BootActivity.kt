/*
 * Runs the launch splash: it shows a logo and an optional cached image or video, starts the boot
 * coordinator and session resolution, then opens the next screen. onCreate reads the remote boot
 * config, falling back to the defaults, and sets up the media layers. It then starts
 * BootCoordinator, asks SessionRouter for a destination and posts the boot timeout. navigateNext
 * leaves only once skipRequested is true and a background thread has stored launchTarget. It is
 * reached from onBootReady, the skip key and onResume. While the activity is not resumed it sets
 * pendingSkip, and onResume completes the move; finishing makes sure the hand-off happens only
 * once.
 */
package tv.eagle.ott.boot

import bootflow.BootCoordinator
import bootflow.BootHost
import bootflow.BootPlayerListener
import bootflow.BootStepRunnable
import bootflow.PrefetchState
import app.brinono.BrinoNoManager
import app.brinono.BrinoNoStore
import app.brinono.ImageMedia
import app.brinono.NoMedia
import app.brinono.VideoMedia
import app.config.BootConfig
import config.ConfigSnapshot
import app.config.RemoteConfig
import app.config.UpdatesConfig
import app.ui2.CacheManager
import app.ui2.ViewClickListener
import app.ui2.VodIndexCache
import app.crash.diagnostics.CrashDiagnostics
import app.crash.diagnostics.FlightRecorder
import navigation.BootNavigationTask
import app.session.Destination
import app.session.SessionRouter
import app.tasks.UiTask
import app.theme.ThemeManager
import ui.LayoutSyncListener
import util.AppConfig
import app.util.AppHelpers
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.session.b_2
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import tv.eagle.ott.ActivationActivity
import tv.eagle.ott.MainActivity
import tv.eagle.ott.R
import tv.eagle.ott.SubscriptionExpiredActivity
import tv.eagle.ott.UpdateActivity
import tv.eagle.ott.profiles.ProfileGateActivity

/**
 * Launcher splash screen.
 *
 * Shows the boot logo and optional image or video while the session destination is
 * resolved in the background, then opens the update screen or the next screen.
 */
class BootActivity : Activity(), BootHost {
    companion object {
        @JvmField
        val BOOT_CONFIG_ORDER = 0
    }
    lateinit var bar: ProgressBar
    lateinit var msg: TextView
    lateinit var center: View
    lateinit var overlayView: View
    lateinit var logoWord: TextView
    lateinit var logoImg: ImageView
    lateinit var imageLayer: ImageView
    lateinit var videoLayer: PlayerView
    lateinit var skipHint: View
    /**
     * Created in onCreate and cancelled in onDestroy; a cancel failure there is swallowed.
     */
    lateinit var coordinator: BootCoordinator
    /**
     * Non-null only while a boot video player exists; onBootReady uses it to decide whether to
     * leave at once.
     */
    var player: ExoPlayer? = null

    /**
     * Reading this before onCreate assigns boot throws, because boot is lateinit.
     */
    override val bootConfig: BootConfig
        get() = boot

    /** The boot's minimum time is over: leave now unless a boot video is still playing. */
    override fun onBootReady() {
        // With a video still set up, navigation is left to another path, such as the skip key.
        if (player != null) return
        skipRequested = true
        navigateNext()
    }

    lateinit var boot: BootConfig
    /**
     * Config version of the remote snapshot, or 0 without one; passed on to the background media
     * cache.
     */
    var bootSlot: Int = 0
    var retryCount: Int = 0
    /**
     * Copied from allowSkip; it gates both the skip key and the delayed step posted in onCreate.
     */
    var hasIntro: Boolean = false
    @Volatile var skipRequested: Boolean = false
    /**
     * elapsedRealtime at creation, so the 800 ms skip guard is not affected by wall-clock changes.
     */
    var startTime: Long = 0L

    // Written from a background thread, read on the main thread.
    @Volatile var launchTarget: Destination? = null
    /**
     * Set once navigateNext commits to leaving; it blocks a second navigation and any resumed
     * playback.
     */
    var finishing: Boolean = false
    var destroyed: Boolean = false
    var resumed: Boolean = false
    /**
     * Remembers a navigation requested while paused, so onResume can finish it.
     */
    var pendingSkip: Boolean = false
    var timeoutMillis: Long = 0L

    /**
     * All tasks go to the main looper, and onDestroy removes every one of them.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as a field so navigateNext can remove exactly this posted instance.
     */
    val timeoutRunnable = BootStepRunnable(this, 0)
    var items: List<String> = emptyList()
    var showProgress = true

    @Volatile var offlineHint: Boolean = false

    /** Navigates only after the user (or the boot timeout) requested it and a destination is known. */
    fun navigateNext() {
        // skipRequested must be set first; a call that only learns the destination does not
        // navigate by itself.
        if (finishing || destroyed || !skipRequested) return
        // With no destination yet this returns, and a later call must retry once launchTarget is
        // stored.
        val target = launchTarget ?: return
        // Not resumed yet: the navigation is finished from onResume.
        if (!resumed) { pendingSkip = true; return }
        // Set before any activity starts, so re-entrant calls from keys or posted tasks return
        // early.
        finishing = true
        handler.removeCallbacks(timeoutRunnable)
        skipHint.visibility = View.GONE
        releasePlayer()
        // If reading the remote config throws, the update check is skipped and boot goes on
        // normally.
        var _otaCfg: UpdatesConfig? = null
        try { _otaCfg = RemoteConfig.currentConfig.updates }
        catch (_: Exception) { }
        val isMainDest = (target == Destination.MAIN)
        if (_otaCfg != null) {
            // A forced update always opens the update screen. Otherwise only on the way to MAIN,
            // with an http(s) URL, a newer version code and that code not skipped before.
            val _otaForce = _otaCfg.isForceUpdateRequired()
            // Example: not forced, destination MAIN, an https URL, latest code 125 and
            // skipped_code missing (-1) opens the update screen. A stored skipped_code of 125, or
            // a latest code of 119, goes on to the normal destination.
            val showUpdate = _otaForce || (isMainDest &&
                _otaCfg.downloadUrl.trim().startsWith("http") &&
                _otaCfg.getLatestVersionCodeCompat() > 119 &&
                getSharedPreferences("ota", MODE_PRIVATE).getInt("skipped_code", -1) != _otaCfg.getLatestVersionCodeCompat())
            if (showUpdate) {
                startActivity(Intent(this, UpdateActivity::class.java)
                    .putExtra("force", _otaForce)
                    .putExtra("url",       _otaCfg.downloadUrl)
                    .putExtra("code",      _otaCfg.getLatestVersionCodeCompat())
                    .putExtra("package",   _otaCfg.packageName)
                    .putExtra("versionCode", _otaCfg.versionCode)
                    .putExtra("sha256",    _otaCfg.sha256))
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                // Finishing here keeps the splash out of the back stack behind the update screen.
                finish()
                return
            }
        }
        val next = when (target) {
            Destination.ACTIVATION -> ActivationActivity::class.java
            Destination.EXPIRED    -> SubscriptionExpiredActivity::class.java
            else -> {
                // Once per process: preload the cache for a logged-in user unless the VOD index is already there.
                if (!PrefetchState.started) {
                    // The flag is set before the checks, so the preload is tried at most once per
                    // process even when it is skipped.
                    PrefetchState.started = true
                    if (!VodIndexCache.ready && !VodIndexCache.enabled) {
                        val now = System.currentTimeMillis()
                        val cachedCreds = AppConfig.credentials
                        // Credentials count only while the current time is before expiresAtMs;
                        // expired ones are treated as absent.
                        val validCreds = if (cachedCreds != null && now < cachedCreds.expiresAtMs) cachedCreds else null
                        if (validCreds != null) {
                            CacheManager.preload()
                        }
                    }
                }
                // Every other destination, MAIN included, opens the profile gate.
                ProfileGateActivity::class.java
            }
        }
        if (next == MainActivity::class.java) {
            FlightRecorder.log("HOME", emptyMap<String, Any>())
        }
        val intent = Intent(this, next)
        // Pass the offline hint on to the activation screen.
        if (next == ActivationActivity::class.java && offlineHint) {
            intent.putExtra("offline_hint", true)
        }
        startActivity(intent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    /**
     * Each step has its own try, so a failing stop or release still clears both player references;
     * repeated calls are harmless.
     */
    fun releasePlayer() {
        try { player?.apply { stop(); release() } } catch (_: Exception) {}
        player = null
        try { videoLayer.player = null } catch (_: Exception) {}
    }

    /**
     * Shows the word logo only when no image logo is visible, so one of the two logos stays on
     * screen.
     */
    fun showLogoFallback() {
        releasePlayer()
        videoLayer.visibility = View.GONE
        if (logoImg.visibility != View.VISIBLE) logoWord.visibility = View.VISIBLE
    }

    // D-pad center or Enter skips the intro, but not within the first 800 ms after launch.
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_DOWN &&
            (event.keyCode == KeyEvent.KEYCODE_DPAD_CENTER || event.keyCode == KeyEvent.KEYCODE_ENTER)
        ) {
            // Example: Enter pressed 500 ms after launch falls through to the default handling; at
            // 900 ms it requests the skip and consumes the key.
            if (hasIntro && !finishing && SystemClock.elapsedRealtime() - startTime >= 800L) {
                skipRequested = true
                navigateNext()
                return true
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FlightRecorder.log("ACTIVITY_CREATED", mapOf("activity" to "BootActivity"))
        CrashDiagnostics.setCrashScreenContext("BOOT", null, null)
        FlightRecorder.log("BOOT", emptyMap<String, Any>())
        setContentView(R.layout.activity_boot)

        // Phone layouts get tighter padding and a layout listener before the views are bound
        // below.
        if (AppHelpers.isPhoneLayout(this)) {
            val root = findViewById<View>(R.id.bootRootLayout)
            val centerContent = findViewById<LinearLayout>(R.id.centerContent)
            val logoContainer = findViewById<View>(R.id.logoContainer)
            val logoImageView = findViewById<ImageView>(R.id.logoImageView)
            val skipHintLayout = findViewById<View>(R.id.skipHintLayout)
            
            // Small padding and centered content on phones
            val padPx = AppHelpers.dpToPx(root, 12)
            centerContent.setPadding(padPx, padPx, padPx, padPx)
            centerContent.gravity = android.view.Gravity.CENTER_HORIZONTAL or android.view.Gravity.CENTER_VERTICAL

            root.viewTreeObserver.addOnGlobalLayoutListener(LayoutSyncListener(root, skipHintLayout, logoContainer, centerContent, logoImageView))
        }

        bar = findViewById(R.id.bootProgressBar)
        msg = findViewById(R.id.bootMessageView)
        center = findViewById(R.id.centerContent)
        overlayView = findViewById(R.id.tapSkipView)
        logoWord = findViewById(R.id.logoWordView)
        logoImg = findViewById(R.id.logoImageView)
        imageLayer = findViewById(R.id.bootImageLayerView)
        videoLayer = findViewById(R.id.bootVideoLayerView)
        skipHint = findViewById(R.id.skipHintLayout)

        // Use the remote boot config, falling back to the defaults
        var snapshot: ConfigSnapshot? = null
        // If the remote config throws, the snapshot stays null and the defaults apply.
        try {
            snapshot = RemoteConfig.currentConfig
        } catch (_: Exception) {}

        val cfg = snapshot?.boot ?: BootConfig.DEFAULT
        boot = cfg
        // No snapshot means slot 0.
        bootSlot = snapshot?.configVersion ?: 0
        
        showProgress = cfg.progress
        hasIntro = cfg.allowSkip
        
        // Keep only non-blank loading messages
        items = cfg.loadingMessages.filter { it.isNotBlank() }
        
        startTime = SystemClock.elapsedRealtime()
        
        bar.visibility = if (showProgress) View.VISIBLE else View.GONE
        // Apply theme to native widgets
        try {
            val t = ThemeManager.currentConfig
            bar.progressTintList = ColorStateList.valueOf(t.accent)
            logoWord.setTextColor(t.text); msg.setTextColor(t.muted)
        } catch (_: Exception) {}

        // Boot media: resolve cached logo + media file (if available)
        val ctx = applicationContext
        val store = BrinoNoStore(ctx)
        val logoFile = BrinoNoManager.findCachedFile(store, "logo", boot.logo)
        // An unknown mode, or a media file not yet cached (null), both become NoMedia through the
        // elvis fallback.
        val media = when (boot.mode) {
            "video"   -> BrinoNoManager.findCachedFile(store, "video", boot.video)?.let { VideoMedia(it) }
            "image"   -> BrinoNoManager.findCachedFile(store, "image", boot.image)?.let { ImageMedia(it) }
            else      -> NoMedia.INSTANCE
        } ?: NoMedia.INSTANCE
        if (logoFile != null) {
            logoImg.setImageURI(Uri.fromFile(logoFile))
            logoImg.visibility = View.VISIBLE
            logoWord.visibility = View.GONE
        } else {
            // Without a cached logo file, the image logo stays visible only when there is no
            // background media.
            logoImg.visibility = if (media is NoMedia) View.VISIBLE else View.GONE
            logoWord.visibility = View.GONE
        }

        // BrinoNo renderer: image or video fullscreen background
        run {
            when (media) {
                is NoMedia -> Unit
                is ImageMedia -> {
                    imageLayer.setImageURI(Uri.fromFile(media.file))
                    // Starting fully transparent lets the image fade in over 350 ms.
                    imageLayer.alpha = 0f
                    imageLayer.visibility = View.VISIBLE
                    imageLayer.animate().alpha(1f).setDuration(350L).start()
                }
                is VideoMedia -> {
                    try {
                        videoLayer.visibility = View.VISIBLE
                        videoLayer.useController = false
                        val configuration = resources.configuration
                        // Phones (not TV, smallest width under 600dp): fill the screen on black
                        if ((configuration.uiMode and Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION) {
                            if (configuration.smallestScreenWidthDp in 1 until 600) {
                                videoLayer.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                videoLayer.setBackgroundColor(Color.BLACK)
                                videoLayer.setShutterBackgroundColor(Color.BLACK)
                            }
                        }
                        val localPlayer = ExoPlayer.Builder(this).build()
                        player = localPlayer
                        videoLayer.player = localPlayer
                        // Clamped volume: a configured 1.5 plays at 1.0, and -0.2 plays at 0.
                        localPlayer.volume = boot.volume.coerceIn(0f, 1f)
                        // Looping repeats forever, so while looping the player stays set and
                        // onBootReady never leaves by itself.
                        localPlayer.repeatMode = if (boot.isLoop) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                        localPlayer.setMediaItem(MediaItem.fromUri(Uri.fromFile(media.file)))
                        localPlayer.addListener(BootPlayerListener(this))
                        localPlayer.prepare()
                        localPlayer.playWhenReady = true
                    } catch (e: Exception) { Log.w("EagleBoot", "setupVideo: ${e.message}"); showLogoFallback() }
                    Unit
                }
            }
        }

        // Central content fade-in
        center.alpha = 0f
        center.animate().alpha(1f).setDuration(450L).start()

        findViewById<View>(R.id.bootTapTarget).setOnClickListener(ViewClickListener(2, this))

        // Boot orchestration
        coordinator = BootCoordinator(applicationContext, this)
        coordinator.start()

        // The loading-message task is posted only when at least one non-blank message exists.
        if (items.isNotEmpty()) handler.post(UiTask(7, this))
        if (hasIntro) {
            // Posted 800 ms after start, the same delay the skip-key guard uses.
            handler.postDelayed(
                BootStepRunnable(this, 1),
                800L
            )
        }

        // Boot media download — background (full cache, non-blocking)
        BrinoNoManager.triggerFullCacheIfNeeded(applicationContext, boot, bootSlot)

        // Timeout: configured duration (8s when under 3s), clamped to 3s–30s, plus 2s
        val rawTimeout = boot.maximumDuration
        // Example: maximumDuration 0 or 2500 gives 8000 and a timeout of 10000. A value of 5000
        // gives 7000, and 45000 clamps to 30000, giving 32000.
        val baseMs = if (rawTimeout < 3000L) 8000L else rawTimeout
        val safeTimeoutMs = baseMs.coerceIn(3000L, 30000L)
        timeoutMillis = safeTimeoutMs + 2000L

        // Resolve the session destination, with a fallback after 2s–9s
        val baseRetryMs = safeTimeoutMs + 1000L
        val safeRetryMs = baseRetryMs.coerceIn(2000L, 9000L)
        SessionRouter.resolve(applicationContext, safeRetryMs, BootNavigationTask(2, this))

        // Posted last, after every other boot step has started.
        handler.postDelayed(timeoutRunnable, timeoutMillis)
    }

    override fun onDestroy() {
        FlightRecorder.log("ACTIVITY_DESTROYED", mapOf("activity" to "BootActivity"))
        // Set first so that late calls into navigateNext return before touching views or starting
        // activities.
        destroyed = true
        try { coordinator.cancel() } catch (_: Exception) {}
        // Passing null removes every pending callback and message, including the timeout and
        // delayed steps.
        handler.removeCallbacksAndMessages(null)
        releasePlayer()
        super.onDestroy()
    }

    override fun onPause() {
        FlightRecorder.log("ACTIVITY_PAUSED", mapOf("activity" to "BootActivity"))
        // Clearing resumed makes navigateNext defer to pendingSkip instead of starting an activity
        // while paused.
        resumed = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume(); resumed = true
        FlightRecorder.log("ACTIVITY_RESUMED", mapOf("activity" to "BootActivity"))
        // A navigation deferred while not resumed completes now.
        if (pendingSkip && !finishing) {
            navigateNext()
        } else if (!finishing) {
            // A paused boot video restarts when the screen comes back, unless navigation has
            // begun.
            try { player?.play() } catch (_: Exception) {}
        }
    }

    override fun onStart() { super.onStart(); FlightRecorder.log("ACTIVITY_STARTED", mapOf("activity" to "BootActivity")) }
    /**
     * The video is paused in the background unless the activity is already leaving, where
     * releasePlayer has run.
     */
    override fun onStop() { FlightRecorder.log("ACTIVITY_STOPPED", mapOf("activity" to "BootActivity")); if (!finishing) try { player?.pause() } catch (_: Exception) {}; super.onStop() }
    /**
     * BACK does nothing, so the boot flow cannot be left halfway.
     */
    override fun onBackPressed() { /* BACK is ignored during boot */ }
}
