package tv.eagle.ott

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import app.auth.AuthManager
import filter.FilterRequest
import app.ui2.ViewClickListener
import app.session.FalseSupplier
import app.support.DeferredTask
import app.scheduling.TaskRunnable
import app.theme.TypefaceInflater

import java.util.Locale
import java.util.concurrent.Executors

/**
 * Tela de renovação de assinatura.
 */
class RenewActivity : Activity() {

    @JvmField var destroyed = false
    lateinit var repo: AuthManager
    lateinit var loadingView: View
    var deferredTask: DeferredTask? = null

    // Token de acesso cacheado; renovado quando falta menos de um minuto para expirar.
    @Volatile var cachedToken: String? = null
    @Volatile var cachedTokenExpiry: Long = 0

    val filterRequest = FilterRequest(5)

    /** The renewal client and its endpoint (TaskRunnable 13 lists the plans, app.ui.TaskRunnable 5 charges one). */
    @JvmField val client = RenewClient()
    @JvmField val api = client
    @JvmField val endpoint = ENDPOINT
    /** The subscription being renewed (null: the account's own) and the charge task in flight. */
    @JvmField var subscriptionId: String? = null
    @JvmField var renewTask: Runnable? = null
    /** The order-status poll posted while a charge waits for payment. */
    @JvmField var pendingTask: DeferredTask? = null
    /** Set in onDestroy, as the payment callbacks read it. */
    @JvmField var finished = false
    /** The plan card marked as chosen (ViewClickAction 0). */
    @JvmField var selectedPlan: View? = null

    /** The access token for the renewal calls (getToken). */
    fun loadToken(): String? = getToken()

    fun showMessage(message: String, loading: Boolean) = showStatus(message, loading)

    @JvmField val executor = Executors.newSingleThreadExecutor()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val mainHandler = handler

    fun getToken(): String? {
        val now = System.currentTimeMillis()
        val token = cachedToken
        // With a 60 s margin, a token expiring 90 s from now is reused, while one expiring in 30 s
        // is refetched. at.second must be epoch milliseconds to compare with currentTimeMillis.
        if (token != null && now < cachedTokenExpiry - 60_000) return token
        return try {
            @Suppress("UNCHECKED_CAST") val at = repo.getAccessToken(false) as Pair<String?, Number>
            cachedToken = at.first; cachedTokenExpiry = at.second.toLong(); at.first
        } catch (e: Exception) { null }
    }

    var phoneNumber: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflaterFactory = TypefaceInflater()
        try { layoutInflater.factory2 = inflaterFactory } catch (_: Exception) {}
        setContentView(R.layout.activity_renew)

        repo = AuthManager(this, FalseSupplier.FALSE_INSTANCE)

        // Número da conta: vem via extra "pn" ou da sessão local
        phoneNumber = intent.getStringExtra("pn")?.filter { it.isDigit() }
            ?: (repo.sessionStore as app.session.SessionStore).loadAccount()?.publicNumber?.filter { it.isDigit() } ?: ""

        findViewById<View>(R.id.renew_back_button).setOnClickListener(ViewClickListener(0, this))

        // Returning here means no background task is started without a number.
        if (phoneNumber.isBlank()) { finish(); return }
        executor.execute(TaskRunnable(13, this))
    }

    override fun onDestroy() {
        // Set before shutdown so background work still running can see the activity is gone.
        destroyed = true
        deferredTask?.let { handler.removeCallbacks(it) }
        deferredTask = null
        finished = true
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
        executor.shutdown()
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            val packages = findViewById<LinearLayout>(R.id.renew_packages)
            val focused = currentFocus
            // D-pad down moves to the first package only from the back button or when nothing has
            // focus.
            if (packages != null && packages.childCount > 0 &&
                (focused == null || focused.id == R.id.renew_back_button)) {
                packages.getChildAt(0).requestFocus()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    fun showStatus(message: String, loading: Boolean) {
        findViewById<View>(R.id.renew_loading).visibility = View.VISIBLE
        // The container is always shown; only the spinner depends on loading.
        findViewById<View>(R.id.renew_loading_spinner).visibility = if (loading) View.VISIBLE else View.GONE
        val msg = findViewById<TextView>(R.id.renew_loading_msg)
        msg.setTextColor(0xFFB8BCC4.toInt())
        msg.text = message
    }

    companion object {
        /** The renewal endpoint on the account host. */
        @JvmField
        val ENDPOINT: String = app.dns.DrawableUtilsKt.decodeXorHex("322e2e2a296075753b393974362f373b2e2c743936333931") + "/api/renew"

        /** The flag value ViewRunnable2 reads. */
        const val flag = 0

        /** formatPrice under the name the plan list and the Pix card use. */
        @JvmStatic
        fun formatMoney(value: Double): String = formatPrice(value)

        @JvmStatic
        fun formatPrice(value: Double): String =
            String.format(Locale("pt", "BR"), "%.2f", value)
    }
}
