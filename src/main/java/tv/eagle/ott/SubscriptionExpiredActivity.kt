/*
 * Shows a blocked-account screen: onCreate reads the locally stored account through the
 * AuthManager session store. It then picks an expired message or a device or connection limit
 * message by comparing the expiry date with today's UTC date, and it adapts the layout for small
 * non-TV screens. Background work runs on one single-thread executor, so the ActivityTask queued
 * in onCreate and each DispatchTask queued by submitCode run one at a time, in the order they were
 * submitted. The listeners are given this activity, whose public methods submitCode, showStatus
 * and showError toggle the input controls and the status and error views. The theme listener is
 * attached only between onStart and onStop, and onDestroy shuts the executor down.
 */
package tv.eagle.ott

import app.scheduling.DispatchTask
import filter.FilterRequest
import app.context.AppContextHolder
import app.auth.AuthManager
import app.util.AppConfig

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import app.ui2.ActivityTask
import app.ui2.SearchTextWatcher
import app.ui2.SubscriptionExpiredClickListener

import app.session.FalseSupplier
import app.session.SessionStore

import java.util.Date
import java.util.UUID
import java.util.concurrent.Executors

import app.theme.TypefaceInflater
import app.theme.ThemeManager

/**
 * Fullscreen screen shown when the account can't be used; lets the user enter a new code to renew.
 */
class SubscriptionExpiredActivity : Activity() {
    lateinit var repo: AuthManager
    lateinit var codeField: EditText
    lateinit var activateBtn: Button
    lateinit var errorView: TextView
    lateinit var statusView: TextView

    /**
     * Because the executor has a single thread, queued tasks never overlap. It is shut down in
     * onDestroy, and after that it accepts no new task.
     */
    @JvmField val executor = Executors.newSingleThreadExecutor()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField var destroyed = false
    @JvmField var pending = false
    /**
     * Starts as a random UUID. submitCode replaces it only when the entered code differs from
     * lastCode, so submitting the same code again keeps the same id.
     */
    @JvmField var requestId = UUID.randomUUID().toString()
    var lastCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Install the inflater factory; failures are ignored
        val inflater = TypefaceInflater()
        // Setting factory2 throws if a factory was already set on this inflater, so runCatching
        // lets the layout inflate without the custom factory in that case. The factory must be set
        // before setContentView for inflation to use it.
        runCatching {
            layoutInflater.factory2 = inflater
        }

        setContentView(R.layout.activity_subscription_expired)

        repo = AuthManager(this, FalseSupplier)

        codeField = findViewById(R.id.codeField)
        activateBtn = findViewById(R.id.activateBtn)
        errorView = findViewById(R.id.errorView)
        statusView = findViewById(R.id.statusView)

        // Locally stored account decides which message is shown
        val account = (repo.getSessionStore() as SessionStore).loadAccount()

        // Display account info
        val accountDisplay = account?.publicNumber ?: "—"
        // Keeps only the date part of an ISO timestamp. A value with no 'T' is kept whole, and a
        // missing account or expiry gives null.
        val expiresAt = account?.expiresAtIso?.substringBefore('T')
        val sdfDate = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US)
        sdfDate.timeZone = java.util.TimeZone.getTimeZone("UTC")
        // Both sides are zero-padded yyyy-MM-dd strings, so plain string comparison orders them by
        // date. An expiry equal to today's UTC date still counts as active.
        val today = sdfDate.format(Date())
        // Se expiresAt é null, conta é tratada como expirada
        val isExpired = expiresAt?.let { it < today } ?: true

        // A null expiry counts as expired, so the else branch only runs with a real date and the
        // active message always has an expiry to print.
        if (isExpired) {
            // Conta expirada, aguardando novo código
            findViewById<TextView>(R.id.titleView).text = "Assinatura expirada"
            val msg = "Conta ${accountDisplay}" + if (expiresAt != null) "\nExpirou em $expiresAt" else ""
            findViewById<TextView>(R.id.logMessage).text = msg
            findViewById<TextView>(R.id.subView).text = "Insira um novo código para renovar seu acesso."
        } else {
            // Conta ativa mas bloqueada por limite de dispositivos/conexões
            findViewById<TextView>(R.id.titleView).text = "Não foi possível conectar"
            val msg = "Conta $accountDisplay\nAtiva até $expiresAt — limite de dispositivos ou conexão."
            findViewById<TextView>(R.id.logMessage).text = msg
            findViewById<TextView>(R.id.subView).text = "Tente novamente. Se persistir, desconecte outro aparelho ou use um novo código."
        }

        // ── Reflow responsivo: fora da TV, em telas menores que 600dp,
        //    a coluna direita passa a ser vertical.
        run {
            val cfg = resources.configuration
            val isTv = (cfg.uiMode and android.content.res.Configuration.UI_MODE_TYPE_MASK) ==
                android.content.res.Configuration.UI_MODE_TYPE_TELEVISION
            val smallestDp = cfg.smallestScreenWidthDp
            // smallestScreenWidthDp is 0 when undefined, so the range starts at 1. For example,
            // 360 switches the column to vertical, while 600 or more, or any TV, keeps the layout
            // as inflated.
            val lowSwTablet = !isTv && smallestDp in 1 until 600
            if (lowSwTablet) {
                findViewById<android.widget.LinearLayout>(R.id.rightColumn).orientation =
                    android.widget.LinearLayout.VERTICAL
            }
        }

        // ── Se o número da conta tem dígitos, dispara a tarefa em segundo plano
        val devToken = (repo.getSessionStore() as SessionStore).loadAccount()?.publicNumber
            ?.filter { it.isDigit() } ?: ""
        // Only the digits of the public number count. A missing account, or a number with no
        // digits, gives an empty string, and then no ActivityTask is queued.
        if (!devToken.isBlank()) {
            executor.execute(ActivityTask(repo, FilterRequest(5), this, isExpired))
        }

        // ── Event listeners ──────────────────────────────────────────────────────
        codeField.addTextChangedListener(SearchTextWatcher(this, 1))
        activateBtn.setOnClickListener(SubscriptionExpiredClickListener(this, 0))
        findViewById<Button>(R.id.recheckBtn)
            .setOnClickListener(SubscriptionExpiredClickListener(this, 1))
        findViewById<View>(R.id.brandMark)
            .setOnClickListener(SubscriptionExpiredClickListener(this, 2))

        // Auto-focus on code field
        codeField.requestFocus()
    }

    fun submitCode() {
        val code = AppConfig.normalizeCode(codeField.text.toString())
        // An invalid code stops here with an error. The controls stay enabled because showStatus
        // is never called on this path.
        if (!AppConfig.isValidCode(code)) {
            showError("Código inválido ou indisponível.")
            return
        }

        // Generate new UUID for each new code attempt
        if (code != lastCode) {
            requestId = java.util.UUID.randomUUID().toString()
            lastCode = code
        }

        // Disables the field and the button while busy, so the code cannot be edited or resent
        // until showStatus is called with busy false.
        showStatus("Renovando…", true)

        executor.execute(DispatchTask(this, 20, code))
    }

    fun showStatus(message: String?, busy: Boolean) {
        activateBtn.isEnabled = !busy
        codeField.isEnabled = !busy

        // With a null message, busy true leaves the status view as it is and busy false hides it.
        // A non-null message always shows the status and hides any error.
        if (message != null) {
            statusView.text = message
            statusView.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        } else {
            if (!busy) {
                statusView.visibility = View.GONE
            }
        }
    }

    /**
     * Error and status share the same space: showing the error hides the status line, and
     * showStatus with a message hides the error again.
     */
    fun showError(message: String) {
        errorView.text = message
        errorView.visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }

    /**
     * finishAffinity also finishes the activities below this one in the task that share its
     * affinity, so Back does not return to an earlier screen.
     */
    @Suppress("deprecation")
    override fun onBackPressed() {
        // Closes the whole task
        finishAffinity()
    }

    /**
     * The same instance is added in onStart and removed in onStop, so the removal matches the
     * listener that was registered.
     */
    val listener = AppContextHolder(5, this)

    override fun onStart() {
        super.onStart()
        ThemeManager.currentConfig
        ThemeManager.addListener(listener)
    }

    override fun onStop() {
        ThemeManager.currentConfig
        ThemeManager.removeListener(listener)
        super.onStop()
    }

    override fun onDestroy() {
        destroyed = true
        // shutdown lets a task that is already queued or running finish, but refuses any new one.
        executor.shutdown()
        super.onDestroy()
    }

    companion object {
        /**
         * Evaluates to 0.
         */
        const val ZERO = 0x00000000L.toInt()
    }
}
