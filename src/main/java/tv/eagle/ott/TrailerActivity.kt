/*
 * Plays a trailer inside a full-screen WebView that loads a bundled HTML player through
 * WebViewAssetLoader, with a spinner and a bottom text line stacked over it. Remote keys are
 * handled in dispatchKeyEvent, which sends player commands as JavaScript through runScript once
 * playerReady is set; the JavaScript bridge registered as LumaTrailer is given this activity. When
 * the video can't play here, showHint asks for confirmation and fallbackExternal hands the video
 * to TrailerLauncher and closes the screen. fallbackDone and hintShown limit each of these to one
 * run. A callback posted 15 seconds after loading is cancelled in onDestroy, which also tears down
 * the WebView.
 */
package tv.eagle.ott

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat
import androidx.webkit.WebViewAssetLoader

import app.ui2.TrailerJsBridge
import app.ui2.AssetWebViewClient

import app.crash.diagnostics.CrashDiagnostics
import app.crash.diagnostics.FlightRecorder

import app.dns.TypefaceUtils

import app.theme.ThemeManager

/**
 * Trailer — reproduz o trailer numa WebView com o player local (trailer_player.html).
 *
 * - Após 15s mostra a dica com confirmação OK/VOLTAR
 * - OK abre no YouTube, VOLTAR cancela
 */
class TrailerActivity : Activity() {
    lateinit var root: FrameLayout
    var webView: WebView? = null
    lateinit var spinner: ProgressBar
    lateinit var hint: TextView

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var videoId: String = ""
    @JvmField var channelId: Int = 0
    var type: String = "movie"
    @Volatile @JvmField var fallbackDone = false   // fallback externo já acionado
    @Volatile @JvmField var playerReady = false    // player pronto para comandos
    @Volatile var hintShown = false      // dica OK/VOLTAR visível

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Crash diagnostics: log activity created
        FlightRecorder.log("ACTIVITY_CREATED", mapOf("activity" to "TrailerActivity"))

        // Missing extras fall back to an empty id, channel 0 and type movie. The id is validated
        // below, before any view is built.
        videoId   = intent.getStringExtra("videoId") ?: ""
        channelId = intent.getIntExtra("chid", 0)
        type      = intent.getStringExtra("type") ?: "movie"

        // Crash diagnostics: set screen context
        CrashDiagnostics.setCrashScreenContext("TRAILER", "trailer", channelId.toString())

        // Crash diagnostics: flight recorder for trailer open
        val trailerData = mapOf(
            "chid" to channelId,
            "type" to type,
            "videoId" to videoId,
            "webView" to try {
                // getCurrentWebViewPackage exists from API 26 on. Older devices, and any
                // exception, record null, so the open event is still logged.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    WebView.getCurrentWebViewPackage()?.versionName else null
            } catch (e: Exception) {
                null
            }
        )
        // Map plus keeps every entry of both maps; a key present in both takes the value from the
        // memory stats.
        FlightRecorder.log("TRAILER_OPEN", trailerData + CrashDiagnostics.getMemoryStats(this))

        if (!app.ui2.TrailerLauncher.isValidVideoId(videoId)) {
            // Sem videoId válido, fecha imediatamente
            finish()
            // Returning here leaves root, spinner and hint uninitialized. onDestroy reads only
            // channelId, videoId and webView, which is still null at this point.
            return
        }

        // Layout raiz (tela preta)
        root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }

        // Spinner (sem texto, apenas spinner centralizado)
        spinner = ProgressBar(this).apply {
            indeterminateTintList = ColorStateList.valueOf(ThemeManager.currentConfig.accent)
        }

        // Texto de status/dica na parte de baixo
        hint = TextView(this).apply {
            text = "Carregando trailer…"
            setTextColor(0xFFBBBBBB.toInt())
            textSize = 15f
            // Fonte carregada uma vez e reaproveitada
            if (TypefaceUtils.secondaryTypeface == null) {
                // The font is cached in a shared field. If loading fails the field stays null, a
                // later screen tries again, and this view keeps its default typeface.
                TypefaceUtils.secondaryTypeface = try {
                    ResourcesCompat.getFont(context.applicationContext, 2131296259)
                } catch (_: Exception) {
                    null
                }
            }
            typeface = TypefaceUtils.secondaryTypeface ?: typeface
        }

        root.addView(spinner, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER
        ))
        root.addView(hint, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        ).apply {
            // For example, at density 2.0, dp(48) gives a 96 px bottom margin.
            setMargins(0, 0, 0, dp(48))
        })

        setContentView(root)

        // Tenta construir a WebView — se o WebView do sistema estiver
        // inutilizável / corrompido / ausente, isso falha. Em vez de
        // crashar o app inteiro, cai no fallback externo e encerra esta tela.
        val wv = try {
            // Catches Throwable rather than only Exception, so errors raised while creating the
            // system WebView also reach the fallback.
            WebView(this)
        } catch (e: Throwable) {
            Log.w("EagleVod", "trailer_inapp_unavailable reason=webview_create_failed " +
                    "(${e.javaClass.simpleName})")
            fallbackExternal("webview_indisponivel")
            // The return leaves webView null, so runScript, the pause and resume calls and
            // onDestroy all skip WebView work.
            return
        }
        webView = wv
        wv.setBackgroundColor(Color.BLACK)
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled  = true
        // Lets the page start playback without a user gesture on the page.
        wv.settings.mediaPlaybackRequiresUserGesture = false  // permite autoplay
        wv.webChromeClient = WebChromeClient()
        wv.webViewClient   = AssetWebViewClient(
            WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(this))
                .build()
        )
        // Exposes TrailerJsBridge to page scripts under the name LumaTrailer. onDestroy removes it
        // by the same name before destroying the WebView.
        wv.addJavascriptInterface(TrailerJsBridge(this), "LumaTrailer")
        // A WebView não recebe foco; as teclas são tratadas em dispatchKeyEvent.
        wv.isFocusable = false
        // Index 0 places the WebView beneath the spinner and the hint, because FrameLayout draws
        // later children on top.
        root.addView(wv, 0, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // cc é o inverso de isModeSet: 1 quando o modo não está definido.
        val modeCalled = app.ui2.DeviceIdentity.isModeSet(this)
        val calledFlag = if (modeCalled) 1 else 0
        // For example, isModeSet true gives 1 xor 1 = 0, and false gives 1 xor 0 = 1.
        val invertedFlag = 1 xor calledFlag
        val baseUrl = "https://appassets.androidplatform.net/assets/trailer_player.html" +
                "?v=$videoId" +
                "&cc=$invertedFlag"
        // The host and the /assets/ path match the default domain and the path handler of the
        // asset loader above, so the page is served from the app's bundled assets.
        wv.loadUrl(baseUrl)

        // Timeout de 15s
        // This fires only if the screen is still open. onDestroy removes the pending callback.
        handler.postDelayed(app.ui2.TrailerRunnable(this, 0), 15_000)

        Log.i("EagleVod", "trailer_opened mode=inapp chid=$channelId type=$type videoId=$videoId")
    }

    @Suppress("DEPRECATION")
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only ACTION_DOWN is handled, and that includes auto-repeat events, so holding a seek key
        // sends repeated seeks. Key-up events get the default handling.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        return when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_SPACE,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                when {
                    // hintShown is checked before playerReady, so once the hint is visible, OK
                    // always confirms the external open instead of toggling playback.
                    hintShown -> {
                        // Confirma abertura no YouTube
                        fallbackExternal("user_confirmed")
                        true
                    }
                    playerReady -> {
                        runScript("lumaToggle()")
                        true
                    }
                    else -> super.dispatchKeyEvent(event)
                }
            }
            KeyEvent.KEYCODE_DPAD_LEFT,
            KeyEvent.KEYCODE_MEDIA_REWIND -> {
                // Before the player is ready, seek keys fall through to the default handling
                // instead of being consumed.
                if (playerReady) { runScript("lumaSeek(-10)"); true }
                else super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT,
            KeyEvent.KEYCODE_MEDIA_FAST_FORWARD -> {
                if (playerReady) { runScript("lumaSeek(10)"); true }
                else super.dispatchKeyEvent(event)
            }
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_ESCAPE -> {
                // Back closes the screen without the external fallback, even while the hint offers
                // OK or BACK.
                finish(); true
            }
            else -> super.dispatchKeyEvent(event)
        }
    }

    fun showHint() {
        // Returns without changes once the fallback has started or the hint is already up, so
        // repeated calls set the text only once.
        if (fallbackDone || hintShown) return
        hintShown = true
        spinner.visibility = View.GONE
        hint.visibility = View.VISIBLE

        // Mensagem com instrução OK/VOLTAR
        hint.text = "Este trailer não pode ser reproduzido aqui.\n" +
                    "OK para abrir no YouTube  ·  VOLTAR para cancelar"
        hint.gravity = Gravity.CENTER
    }

    fun fallbackExternal(reason: String) {
        if (fallbackDone) return
        // The flag is set before launching, so a second call, from a key press or a failed WebView
        // creation, stops at the guard above.
        fallbackDone = true
        Log.i("EagleVod", "trailer_fallback_external reason=$reason chid=$channelId videoId=$videoId")

        val opened = app.ui2.TrailerLauncher.openTrailer(this, videoId, channelId, type)

        if (!opened) {
            Toast.makeText(this, "Não foi possível abrir o trailer.", Toast.LENGTH_SHORT).show()
        }

        // The screen closes whether or not the external open succeeded; a failure only adds the
        // toast.
        finish()
    }

    fun runScript(js: String) {
        // Does nothing while webView is null: before it is created, after a failed creation or
        // after onDestroy. The null callback discards the script's result, and exceptions are
        // swallowed.
        try { webView?.evaluateJavascript(js, null) } catch (_: Exception) {}
    }

    override fun onPause() {
        // Crash diagnostics: log activity paused
        FlightRecorder.log("ACTIVITY_PAUSED", mapOf("activity" to "TrailerActivity"))

        // Pausa o player e a WebView
        runScript("if(window.player&&player.pauseVideo)player.pauseVideo();")
        try {
            webView?.onPause()
            // pauseTimers applies to the whole process, pausing JavaScript timers in every
            // WebView. onResume resumes them with resumeTimers.
            webView?.pauseTimers()
        } catch (_: Exception) {}
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Crash diagnostics: log activity resumed
        FlightRecorder.log("ACTIVITY_RESUMED", mapOf("activity" to "TrailerActivity"))
        try {
            webView?.onResume()
            webView?.resumeTimers()
        } catch (_: Exception) {}
    }

    override fun onStart() {
        super.onStart()

        // Crash diagnostics: log activity started
        FlightRecorder.log("ACTIVITY_STARTED", mapOf("activity" to "TrailerActivity"))
    }

    override fun onStop() {
        // Crash diagnostics: log activity stopped
        FlightRecorder.log("ACTIVITY_STOPPED", mapOf("activity" to "TrailerActivity"))
        super.onStop()
    }

    override fun onDestroy() {
        // Crash diagnostics: flight recorder for trailer close
        val trailerData = mapOf(
            "chid" to channelId,
            "videoId" to videoId
        )
        FlightRecorder.log("TRAILER_CLOSE", trailerData + CrashDiagnostics.getMemoryStats(this))

        // Crash diagnostics: log activity destroyed
        FlightRecorder.log("ACTIVITY_DESTROYED", mapOf("activity" to "TrailerActivity"))

        // Passing null removes every pending callback and message on this handler, including the
        // 15-second one.
        handler.removeCallbacksAndMessages(null)
        val wv = webView
        if (wv != null) {
            try {
                (wv.parent as? ViewGroup)?.removeView(wv)
                wv.stopLoading()
                wv.loadUrl("about:blank")
                wv.removeJavascriptInterface("LumaTrailer")
                wv.destroy()
            } catch (_: Exception) {}
        }
        // Cleared so that any later runScript call finds null and does not touch the destroyed
        // instance.
        webView = null
        super.onDestroy()
    }
    /**
     * Multiplies by display density and truncates toward zero; for example, 3 at density 1.5 gives
     * 4, from 4.5.
     */
    private fun dp(v: Int) = (v * resources.displayMetrics.density).toInt()

    companion object {
        // Evaluates to 0.
        const val ZERO = 0x00000000L.toInt()
    }
}
