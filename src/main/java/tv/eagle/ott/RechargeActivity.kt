/*
 * Runs the activation screen, where a device is unlocked by typing a code or, after toggling
 * forms, a username and password. onCreate fills texts and backdrop from RemoteConfig and colours
 * from ThemeManager, shows saved account details, and may start a reactivation thread and an
 * account lookup on the single-thread executor. Button clicks go through RechargeClickListener
 * with an action index, and outcomes come back to handleAuthResult, which updates the views.
 * Background work receives the shared guard, which holds this activity and a generation counter
 * (expected); onDestroy clears the activity from the guard and bumps the counter.
 */
package tv.eagle.ott

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView


import app.auth.AuthManager
import coil.imageLoader
import coil.request.ImageRequest
import app.config.RemoteConfig
import filter.FilterRequest
import app.ui2.GuardedInvoker
import app.ui2.RechargeClickListener
import app.ui2.RechargeRunnable
import app.session.AuthResult
import app.session.BlockedState
import app.session.ErrorState
import app.session.ExpiredState
import app.session.PendingState
import app.session.FalseSupplier
import app.session.SuccessState
import app.scheduling.TaskRunnable
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.theme.TypefaceInflater
import app.dns.TypefaceUtils
import app.ui.DpadFocusListener
import app.session.SessionStore
import app.ui.HintStyler
import app.util.AppHelpers

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

// activity de recarga/login por código
class RechargeActivity : Activity() {

    /**
     * Built in onCreate; its sessionStore is cast to SessionStore throughout to read the saved
     * account, access mode and refresh token.
     */
    lateinit var repo: AuthManager
    /**
     * The view fields are lateinit and bound in onCreate after setContentView, so setBusy,
     * showError, toggleLoginMode or handleAuthResult called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var codeField: EditText
    lateinit var activateBtn: Button
    lateinit var errorView: TextView
    lateinit var statusView: TextView
    lateinit var codeGroup: View
    lateinit var loginGroup: View
    lateinit var toggleLink: TextView
    lateinit var usernameField: EditText
    lateinit var passwordField: EditText
    lateinit var loginSubmitBtn: Button
    /**
     * false means the code form is shown; toggleLoginMode flips it and onBackPressed reads it.
     */
    var showLogin = false

    /**
     * One worker thread, so submitted tasks run one at a time in order; after shutdown in
     * onDestroy any further execute is rejected with RejectedExecutionException.
     */
    @JvmField val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    @JvmField val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * The same guard and its expected value are handed to the reactivation thread, the lookup
     * runnable and the delayed success task.
     */
    val guard = GuardedInvoker().also { it.value = this }
    var uuid: String = java.util.UUID.randomUUID().toString()
    var lastDigits = ""

    /** The last code sent and the request id it was sent with (kept while the code is unchanged). */
    @JvmField var lastCode = ""
    @JvmField var requestId: String = java.util.UUID.randomUUID().toString()

    fun showMessage(text: String) = showError(text)

    /** The toggle link's action (RechargeClickListener 2): switches between code and login forms. */
    fun clearFields() = toggleLoginMode()

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        val ttfLoader = TypefaceInflater()
        // factory2 must be set before setContentView for the inflater to be used; LayoutInflater
        // throws if a factory was already set, which the empty catch absorbs.
        try { layoutInflater.factory2 = ttfLoader } catch (_: Exception) {}

        setContentView(R.layout.activity_recharge)
        // Must exist before showAccountInfo and the background tasks below, which all read it.
        repo = AuthManager(this, FalseSupplier.FALSE_INSTANCE)

        codeField = findViewById(R.id.code_input)
        activateBtn = findViewById(R.id.activate_button)
        errorView = findViewById(R.id.error_text)
        statusView = findViewById(R.id.status_text)
        codeGroup = findViewById(R.id.code_group)
        loginGroup = findViewById(R.id.login_group)
        toggleLink = findViewById(R.id.toggle_login_link)
        usernameField = findViewById(R.id.username_input)
        passwordField = findViewById(R.id.password_input)
        loginSubmitBtn = findViewById(R.id.login_submit_button)

        // conteúdo vindo da configuração remota
        val recharge = RemoteConfig.currentConfig.recharge
        val bg = findViewById<ImageView>(R.id.recharge_background)
        val backdrop = recharge.backdropUrl
        if (backdrop.startsWith("http", false)) {
            val loader = bg.context.imageLoader
            val req = ImageRequest.Builder(bg.context)
            req.data(backdrop)
            req.target(bg)
            // Asynchronous: the image replaces the view's content whenever Coil finishes.
            loader.enqueue(req.build())
        } else {
            bg.setImageResource(R.drawable.recharge_background)
        }
        val title = findViewById<TextView>(R.id.recharge_title)
        title.text = recharge.title
        TypefaceUtils.applyTypeface(title)

        val subtitle = findViewById<TextView>(R.id.recharge_subtitle)
        val sub = recharge.subtitle
        // A blank subtitle uses GONE so it takes no layout space; the support label below follows
        // the same rule.
        if (!sub.isBlank()) {
            subtitle.text = sub
            subtitle.visibility = View.VISIBLE
        } else {
            subtitle.visibility = View.GONE
        }

        val instruction = findViewById<TextView>(R.id.recharge_instruction)
        instruction.text = recharge.instruction
        // Overwritten with "Acesso liberado ✓" by handleAuthResult on success.
        activateBtn.text = recharge.ctaLabel

        val support = findViewById<TextView>(R.id.recharge_support)
        val supportLabel = recharge.supportLabel
        if (!supportLabel.isBlank()) {
            support.text = supportLabel
            support.visibility = View.VISIBLE
        } else {
            support.visibility = View.GONE
        }

        // cores
        val theme = ThemeManager.currentConfig
        findViewById<View>(R.id.recharge_layout)?.setBackgroundColor(theme.bg)
        ThemeStyler.applyInputStyle(codeField, theme)
        codeField.setTextColor(theme.text)
        ThemeStyler.applyButtonStyle(activateBtn, theme)
        ThemeStyler.applyInputStyle(usernameField, theme)
        usernameField.setTextColor(theme.text)
        ThemeStyler.applyInputStyle(passwordField, theme)
        passwordField.setTextColor(theme.text)
        ThemeStyler.applyButtonStyle(loginSubmitBtn, theme)
        ThemeStyler.applyButtonStyle(findViewById(R.id.back_to_code_button), theme)
        ThemeStyler.applyLabelColor(toggleLink, theme)
        ThemeStyler.applyFocusEffect(toggleLink, theme, 0f, false, 12)

        // se já logado, mostra os dados da conta
        showAccountInfo()

        // tenta reativar automaticamente quando há número de conta local
        // ou uma sessão expirada conhecida
        val local = (repo.sessionStore as SessionStore).loadAccount()
        // Keeps digits only, e.g. "+55 (11) 98765-4321" becomes "5511987654321"; no account or no
        // number gives "".
        val localPhone = local?.publicNumber?.filter { it.isDigit() } ?: ""
        // Reactivation also runs without a local number when an expired session owner is known.
        val hasDeviceToken = localPhone.isNotBlank() || repo.getExpiredSessionOwner() != null
        if (hasDeviceToken) {
            // A plain Thread rather than the executor, so it runs alongside the lookup and is not
            // affected by executor.shutdown; filterRequest, though declared lower down, is a
            // property initializer and is set at construction, before onCreate.
            Thread(RechargeReactivation(repo, filterRequest, handler, guard, guard.expected)).start()
        }

        // consulta em segundo plano pelo número da conta
        val accPn = (repo.sessionStore as SessionStore).loadAccount()
            ?.publicNumber?.filter { it.isDigit() } ?: ""
        if (accPn.isNotBlank()) {
            // The lookup runs only when the saved account has a number, which is read again here
            // with the same digit filter.
            executor.execute(RechargeRunnable(filterRequest, accPn, repo, handler, guard, guard.expected))
        }

        codeField.setOnKeyListener(DpadFocusListener())
        HintStyler.applySmallHint(codeField)
        // The second argument picks the listener's action; index 2 is the form toggle served by
        // clearFields.
        activateBtn.setOnClickListener(RechargeClickListener(this, 0))
        loginSubmitBtn.setOnClickListener(RechargeClickListener(this, 1))
        toggleLink.setOnClickListener(RechargeClickListener(this, 2))
        findViewById<View>(R.id.recharge_secondary_button).setOnClickListener(RechargeClickListener(this, 3))

        // mostra o código do aparelho
        val codeView = findViewById<TextView>(R.id.device_code)
        // Uppercased for display, e.g. "ab12cd" shows as "Aparelho: AB12CD".
        val installation = AppHelpers.getInstallationCode(this).uppercase()
        codeView.text = "Aparelho: " + installation

        codeField.requestFocus()
    }

    /** Mostra no topo: conta · plano · expiração · aparelho. */
    fun showAccountInfo() {
        // With no saved account nothing is shown and account_info keeps its layout state.
        val acc = (repo.sessionStore as SessionStore).loadAccount() ?: return
        val parts = ArrayList<String>()

        // número da conta — primeiro elemento
        val phone = acc.publicNumber
        if (!phone.isBlank()) parts.add("Conta ${phone}")

        // tipo de plano
        val plan = when ((repo.sessionStore as SessionStore).getAccessMode()) {
            "trial" -> "TESTE"
            "free" -> "GRÁTIS"
            "vip" -> "VIP"
            else -> null
        }
        if (plan != null) parts.add(plan)

        // data de expiração formatada como dd/MM/yyyy
        val expiresIso = acc.expiresAtIso
        if (!expiresIso.isNullOrBlank()) {
            // Tries a pattern with milliseconds first, then one without; either way the instant is
            // read as UTC.
            val formatted = try {
                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                parser.timeZone = TimeZone.getTimeZone("UTC")
                // The fallback handles values like "…T12:00:00Z" that the millisecond pattern
                // rejects.
                val date = try { parser.parse(expiresIso) } catch (_: Exception) {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.parse(expiresIso)
                }
                // The output formatter uses the device's default time zone, so an instant just
                // after midnight UTC shows the previous day on a device west of UTC.
                if (date != null) {
                    "expira " + SimpleDateFormat("dd/MM/yyyy", Locale("pt", "BR")).format(date)
                } else null
            } catch (_: Exception) { null }
            // If both patterns fail the outer catch yields null and the expiry part is skipped
            // silently.
            if (formatted != null) parts.add(formatted)
        }

        // código curto do aparelho
        val shortId = acc.deviceShortCode
        if (shortId != null && !blank(shortId)) {
            val shortIdFormatted = shortId
            parts.add("Aparelho ${shortIdFormatted.uppercase()}")
        }

        // An empty list leaves the view untouched, so an earlier summary is not hidden.
        if (parts.isNotEmpty()) {
            val infoView = findViewById<TextView>(R.id.account_info)
            infoView.text = parts.joinToString("  ·  ")
            infoView.visibility = View.VISIBLE
        }
    }

    /**
     * Busy hides both messages; not busy only re-enables inputs, which is why handleAuthResult
     * calls showError before setBusy(false) and the message stays visible.
     */
    fun setBusy(busy: Boolean) {
        activateBtn.isEnabled = !busy
        codeField.isEnabled = !busy
        loginSubmitBtn.isEnabled = !busy
        usernameField.isEnabled = !busy
        passwordField.isEnabled = !busy
        if (busy) {
            errorView.visibility = View.GONE
            statusView.visibility = View.GONE
        }
    }

    /**
     * Error and status are kept mutually exclusive: showing one hides the other.
     */
    fun showError(text: String) {
        errorView.text = text
        errorView.visibility = View.VISIBLE
        statusView.visibility = View.GONE
    }

    fun toggleLoginMode() {
        showLogin = !showLogin
        codeGroup.visibility = if (showLogin) View.GONE else View.VISIBLE
        loginGroup.visibility = if (showLogin) View.VISIBLE else View.GONE
        toggleLink.text = if (showLogin)
            "Possui código de ativação? Clique aqui"
        else
            "Possui usuário e senha? Clique aqui"
        errorView.visibility = View.GONE
        // Moves focus into the form just made visible so D-pad navigation starts there.
        if (showLogin) usernameField.requestFocus() else codeField.requestFocus()
    }

    override fun onBackPressed() {
        // no modo login: volta pra tela de código em vez de sair da activity
        if (showLogin) { toggleLoginMode(); return }
        // volta pro início
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
        finish()
    }

    override fun onDestroy() {
        // Detaches the activity from the guard and moves the generation past any value already
        // handed out.
        guard.value = null; guard.expected++
        handler.removeCallbacksAndMessages(null)
        // shutdown lets already queued tasks finish; it does not interrupt them.
        executor.shutdown()
        super.onDestroy()
    }

    val filterRequest: FilterRequest = FilterRequest(5)

    companion object {
        /** The flag value RechargeTask and RechargeRunnable read before acting. */
        const val DEFAULT_FLAG = 0

        /** The same flag under the name RechargeClickListener reads. */
        const val flags = 0

        private fun blank(s: String) = s.isBlank()

        /** The result handler under the name RechargeTask calls. */
        @JvmStatic
        fun handleResult(activity: RechargeActivity, result: AuthResult) = handleAuthResult(activity, result)

        // Analisa o resultado da ativação e atualiza a tela:
        //  - sucesso/pendente: libera o acesso
        //  - device_conflict com sessão já ativa: diz "já vinculado"
        //  - demais códigos de erro (account_expired, code_already_used etc.): mensagem correspondente
        @JvmStatic
        fun handleAuthResult(activity: RechargeActivity, result: AuthResult) {
            when (result) {
                is SuccessState, is PendingState -> {
                    // The incremented generation goes to the delayed task; a later onDestroy
                    // increment makes it differ from guard.expected.
                    val gen = ++activity.guard.expected
                    activity.executor.execute(TaskRunnable(12, activity.repo))
                    activity.activateBtn.text = "Acesso liberado ✓"
                    activity.codeField.setText("")
                    activity.errorView.visibility = View.GONE
                    activity.showAccountInfo()
                    // Posted 1400 ms later so the success label and account summary are on screen
                    // first.
                    activity.handler.postDelayed(app.ui.TaskRunnable(activity.guard, gen, 1), 1400)
                }
                is ExpiredState -> {
                    activity.showError("Este código já expirou. Peça um novo.")
                    activity.setBusy(false)
                }
                is ErrorState -> {
                    val code = result.code
                    // A device conflict counts as success-like only when a refresh token is
                    // stored; otherwise it falls through to the generic message.
                    if (code == "device_conflict" && (activity.repo.sessionStore as SessionStore).hasRefreshToken()) {
                        activity.statusView.text = "Este aparelho já está vinculado à sua conta atual — mantendo o acesso."
                        activity.statusView.visibility = View.VISIBLE
                        activity.errorView.visibility = View.GONE
                        activity.setBusy(false)
                        return
                    }
                    // Codes are matched exactly and case-sensitively; only the expired-account
                    // code is listed in both cases.
                    val msg = when (code) {
                        "invalid_credentials" -> "Usuário ou senha inválidos."
                        "invalid_code", "code_unavailable" -> "Código inválido ou indisponível."
                        "code_already_used" -> "Este código já foi utilizado."
                        "account_expired", "ACCOUNT_EXPIRED" -> "Sua assinatura venceu. Renove para continuar."
                        "plan_inactive" -> "Plano indisponível."
                        "device_limit" -> "Limite de dispositivos atingido."
                        else -> "Não foi possível ativar. Tente novamente."
                    }
                    activity.showError(msg)
                    activity.setBusy(false)
                }
                is BlockedState -> {
                    activity.showError("Sem conexão. Verifique sua internet.")
                    activity.setBusy(false)
                }
                else -> {
                    // Catches any other AuthResult subtype with the generic retry message.
                    activity.showError("Não foi possível ativar. Tente novamente.")
                    activity.setBusy(false)
                }
            }
        }
    }
}
