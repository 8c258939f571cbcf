/*
 * Lets the user activate the device either with an activation code or with a username and
 * password, switching between two view groups. Button clicks go through ActivationClickListener
 * instances tagged by an index, and background steps run one at a time on a single-thread
 * executor. Sign-in results arrive as AuthResult values in handleState, which turns each state
 * into status, error or retry UI through setBusy, showStatus, showError and showRetry. A launch
 * with the "offline_hint" extra also registers a network callback and starts a throttled status
 * check. The theme listener is registered only between onStart and onStop, and onDestroy
 * unregisters the network callback and shuts the executor down.
 */
package tv.eagle.ott

import app.ui.DpadFocusListener
import app.ui.HintStyler
import app.auth.AuthManager
import app.support.MultiTaskRunnable
import app.util.AppHelpers
import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import coil.Coil
import coil.request.ImageRequest
import app.ui2.ActivationClickListener
import app.ui2.ActivationStepRunnable
import app.ui2.NetworkAvailabilityCallback
import app.session.FalseSupplier
import app.session.AuthResult
import app.session.BlockedState
import app.session.ErrorState
import app.session.ExpiredState
import app.session.PendingState
import app.session.SessionStore
import app.session.SuccessState
import app.config.RemoteConfig
import app.crash.diagnostics.CrashDiagnostics
import app.dns.TypefaceUtils
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.theme.TypefaceInflater

public class ActivationActivity : Activity() {

    lateinit var repo: AuthManager

    lateinit var codeField: EditText

    lateinit var activateBtn: Button

    lateinit var retryBtn: Button

    lateinit var errorView: TextView

    lateinit var statusView: TextView

    lateinit var codeGroup: android.view.View

    lateinit var loginGroup: android.view.View

    lateinit var toggleLink: TextView

    lateinit var usernameField: EditText

    lateinit var passwordField: EditText

    lateinit var loginSubmitBtn: Button

    /**
     * True while the username/password group is shown. checkActivationStatus does nothing in this
     * mode, and the back key leaves it before closing the screen.
     */
    @JvmField var loginMode = false

    /**
     * A fresh random UUID is generated each time an instance of the activity is created.
     */
    @JvmField var deviceId = java.util.UUID.randomUUID().toString()

    @JvmField var pendingCode = ""

    /**
     * Being single-threaded, submitted steps run strictly in submission order and never overlap.
     * After onDestroy shuts it down, any further execute call throws RejectedExecutionException.
     */
    @JvmField val executor: java.util.concurrent.ExecutorService = java.util.concurrent.Executors.newSingleThreadExecutor()

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    @JvmField var destroyed = false

    /** The status-check flag under the name the result callbacks (Java) clear. */
    @JvmField var checking = false

    /**
     * Reads and writes the same flag as checking, so clearing either name lets
     * checkActivationStatus start a new check.
     */
    var checkInProgress: Boolean get() = checking; set(value) { checking = value }

    var networkCallback: NetworkAvailabilityCallback? = null

    /**
     * Epoch milliseconds of the last check that passed the throttle. The starting 0 lets the first
     * check through.
     */
    var lastCheckTime = 0L

    /**
     * Added to ThemeManager in onStart and removed in onStop, so it is registered only while the
     * activity is visible.
     */
    val stateListener: (Any?) -> Unit = app.context.AppContextHolder(5, this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CrashDiagnostics.setCrashScreenContext("ACTIVATION", null, null)

        val inflaterFactory = TypefaceInflater()
        try {
            // A LayoutInflater accepts Factory2 only once and throws IllegalStateException if one
            // is already set. The exception is swallowed here, and the call must come before
            // setContentView so that this layout is inflated through the factory.
            getLayoutInflater().setFactory2(inflaterFactory)
        } catch (e: Exception) {}

        setContentView(R.layout.activity_activation)

        repo = AuthManager(this, FalseSupplier.FALSE_INSTANCE)
        codeField = findViewById(R.id.et_activation_code)
        activateBtn = findViewById(R.id.btn_activate)
        retryBtn = findViewById(R.id.btn_retry)
        errorView = findViewById(R.id.tv_error)
        statusView = findViewById(R.id.tv_status)
        codeGroup = findViewById(R.id.codeGroup)
        loginGroup = findViewById(R.id.loginGroup)
        toggleLink = findViewById(R.id.tv_toggle_login_code)
        usernameField = findViewById(R.id.et_username)
        passwordField = findViewById(R.id.et_password)
        loginSubmitBtn = findViewById(R.id.btn_login)

        codeField.setOnKeyListener(DpadFocusListener())
        HintStyler.applySmallHint(codeField)

        // The index picks the action: 0 activate, 1 retry, 2 login submit, 3 mode toggle, 4 back,
        // and 5 the session button below.
        activateBtn.setOnClickListener(ActivationClickListener(this, 0))
        retryBtn.setOnClickListener(ActivationClickListener(this, 1))
        loginSubmitBtn.setOnClickListener(ActivationClickListener(this, 2))
        toggleLink.setOnClickListener(ActivationClickListener(this, 3))
        
        val backBtn: View = findViewById(R.id.btn_back_activation)
        backBtn.setOnClickListener(ActivationClickListener(this, 4))

        // The session button is made visible and wired only when the repository reports an
        // expired-session owner. Otherwise it keeps its layout visibility.
        if (repo.getExpiredSessionOwner() != null) {
            val sessionBtn: Button = findViewById(R.id.btn_go_session)
            ThemeStyler.applySelectableStyle(sessionBtn, ThemeManager.currentConfig)
            sessionBtn.setVisibility(android.view.View.VISIBLE)
            sessionBtn.setOnClickListener(ActivationClickListener(this, 5))
        }

        val deviceLabel: TextView = findViewById(R.id.tv_device_id)
        // Locale.ROOT keeps the upper-casing independent of the device language.
        val deviceCode = AppHelpers.getInstallationCode(this).uppercase(java.util.Locale.ROOT)
        deviceLabel.setText("Aparelho: " + deviceCode)

        val activationConfig = RemoteConfig.currentConfig.recharge
        val backdropImg: ImageView = findViewById(R.id.bg_activation)
        val bgUrl = activationConfig.getBackdropUrl()

        // The case-sensitive prefix test accepts both http and https URLs. Any other value,
        // including an empty one, falls back to the bundled background.
        if (bgUrl.startsWith("http", false)) {
            val imageLoader = Coil.imageLoader(backdropImg.getContext())
            val requestBuilder = ImageRequest.Builder(backdropImg.getContext())
            requestBuilder.data(bgUrl)
            requestBuilder.target(backdropImg)
            imageLoader.enqueue(requestBuilder.build())
        } else {
            backdropImg.setImageResource(R.drawable.activation_background)
        }

        val name = activationConfig.getTitle()
        val titleView: TextView = findViewById(R.id.tv_title)
        titleView.setText(name)
        TypefaceUtils.applyTypeface(findViewById<TextView>(R.id.tv_title))

        val subtitle = activationConfig.getSubtitle()
        val subtitleView: TextView = findViewById(R.id.tv_login_prompt)
        // A blank subtitle hides the prompt instead of showing empty space.
        if (subtitle.isBlank()) {
            subtitleView.setVisibility(android.view.View.GONE)
        } else {
            subtitleView.setText(subtitle)
            subtitleView.setVisibility(android.view.View.VISIBLE)
        }
        
        val instructionView: TextView = findViewById(R.id.tv_instruction)
        instructionView.setText(activationConfig.getInstruction())
        
        activateBtn.setText(activationConfig.getCtaLabel())

        codeField.requestFocus()

        // If no ConnectivityManager is returned, the "checking" status stays on screen and no
        // check is started.
        if (getIntent().getBooleanExtra("offline_hint", false)) {
            showStatus("Verificando conexão…")
            val cm = getSystemService("connectivity") as? ConnectivityManager
            
            if (cm != null) {
                val netRequest = NetworkRequest.Builder()
                    .addCapability(12)
                    .build()
                
                val networkCallback = NetworkAvailabilityCallback(0, this)
                this.networkCallback = networkCallback
                try {
                    // A failed registration is ignored, and the single status check below still
                    // runs.
                    cm.registerNetworkCallback(netRequest, networkCallback)
                } catch (e: Exception) {}
                
                checkActivationStatus()
            }
        }
    }

    public override fun onDestroy() {
        // Set first, so a check triggered after this point returns early instead of submitting to
        // the executor.
        destroyed = true
        val cb = networkCallback
        if (cb != null) {
            try {
                val cm = getSystemService("connectivity") as? ConnectivityManager
                if (cm != null) {
                    cm.unregisterNetworkCallback(cb)
                }
            } catch (e: Exception) {}
        }
        // shutdown lets already queued steps finish but accepts no new ones.
        executor.shutdown()
        super.onDestroy()
    }

    public override fun onStart() {
        super.onStart()
        ThemeManager.addListener(stateListener)
    }

    public override fun onStop() {
        ThemeManager.removeListener(stateListener)
        super.onStop()
    }

    /**
     * Maps each result to UI. For example, an ErrorState with code "device_conflict" opens access
     * when the session store has a refresh token, and otherwise shows the device_conflict text
     * from errorMessageFor. Any state not matched here gets the generic failure message.
     */
    fun handleState(state: AuthResult) {
        if (state is SuccessState) {
            openAccess()
            return
        }
        if (state is PendingState) {
            // setBusy(null, false) hides the status view, so it must run before showStatus here,
            // or the pending message would be hidden again.
            setBusy(null, false)
            showStatus("Estamos preparando seu acesso.")
            showRetry()
            return
        }
        if (state is ExpiredState) {
            showError("A assinatura expirou. Insira um novo código.")
            // setBusy with a null message and busy false only hides the status view, so the error
            // shown just before stays visible.
            setBusy(null, false)
            return
        }
        if (state is ErrorState) {
            val code = state.code
            if ("device_conflict" == code) {
                val sessionStore: SessionStore = repo.getSessionStore() as SessionStore
                if (sessionStore.hasRefreshToken()) {
                    showStatus("Este aparelho já está ativado — entrando…")
                    openAccess()
                    return
                }
            }
            val msg = errorMessageFor(state.retryAfterSeconds, code)
            showError(msg)
            setBusy(null, false)
            return
        }
        if (state is BlockedState) {
            showError("Não foi possível conectar. Verifique sua internet.")
            showRetry()
            setBusy(null, false)
            return
        }
        showError("Não foi possível ativar. Tente novamente.")
        setBusy(null, false)
    }

    /** Applies a sign-in result (the result callbacks' name for handleState). */
    fun applyResult(state: AuthResult) = handleState(state)

    /** Finishes a successful activation (the result callbacks' name for openAccess). */
    fun completeActivation() = openAccess()

    /**
     * Inputs stay disabled from here until a later result re-enables them through setBusy.
     */
    fun openAccess() {
        setBusy("Liberando seu acesso…", true)
        executor.execute(ActivationStepRunnable(this, 1))
    }

    fun submitLogin() {
        // The username is trimmed but the password is not, so a password made only of spaces still
        // passes the empty check.
        val username = usernameField.getText().toString().trim()
        val password = passwordField.getText().toString()
        // Validation fails without disabling the form, so the user can correct the fields at once.
        if (username.length == 0 || password.length == 0) {
            showError("Informe usuário e senha.")
            return
        }
        setBusy("Entrando…", true)
        executor.execute(MultiTaskRunnable(this, username, password, 6))
    }

    /**
     * Busy true disables every input and hides the error and retry views. Busy false re-enables
     * the inputs, and with no message it also hides the status view.
     */
    fun setBusy(message: String?, busy: Boolean) {
        val enabled = !busy
        activateBtn.setEnabled(enabled)
        codeField.setEnabled(enabled)
        loginSubmitBtn.setEnabled(enabled)
        usernameField.setEnabled(enabled)
        passwordField.setEnabled(enabled)
        if (message != null) {
            showStatus(message)
        } else if (!busy) {
            statusView.setVisibility(android.view.View.GONE)
        }
        if (busy) {
            errorView.setVisibility(android.view.View.GONE)
            retryBtn.setVisibility(android.view.View.GONE)
        }
    }

    /**
     * Error and status share the same area, so showing one always hides the other.
     */
    fun showError(message: String) {
        errorView.setText(message)
        errorView.setVisibility(android.view.View.VISIBLE)
        statusView.setVisibility(android.view.View.GONE)
    }

    fun showRetry() {
        retryBtn.setVisibility(android.view.View.VISIBLE)
    }

    fun showStatus(message: String) {
        statusView.setText(message)
        statusView.setVisibility(android.view.View.VISIBLE)
        errorView.setVisibility(android.view.View.GONE)
    }

    fun checkActivationStatus() {
        // Guards run in this order, and lastCheckTime is updated only after they pass. A call that
        // is rejected for being in progress or in login mode therefore does not start the
        // 30-second window.
        if (destroyed) return
        if (checkInProgress) return
        if (loginMode) return
        
        // At most one status check every 30 seconds
        val now = System.currentTimeMillis()
        // Example: a check at 100000 ms blocks a call at 120000 ms (a gap of 20000), but a call at
        // 130000 ms proceeds.
        if (now - lastCheckTime < 30000) return
        lastCheckTime = now
        
        checkInProgress = true
        executor.execute(ActivationStepRunnable(this, 0))
    }

    /**
     * Clears the error, status and retry views so that messages from one mode don't linger in the
     * other, then focuses the first field of the group now shown.
     */
    fun toggleLoginMode() {
        loginMode = !loginMode
        codeGroup.setVisibility(if (loginMode) android.view.View.GONE else android.view.View.VISIBLE)
        loginGroup.setVisibility(if (loginMode) android.view.View.VISIBLE else android.view.View.GONE)
        toggleLink.setText(if (loginMode) "Possui código de ativação? Clique aqui" else "Possui usuário e senha? Clique aqui")
        errorView.setVisibility(android.view.View.GONE)
        statusView.setVisibility(android.view.View.GONE)
        retryBtn.setVisibility(android.view.View.GONE)
        val focus: View = if (loginMode) usernameField else codeField
        focus.requestFocus()
    }

    public override fun onBackPressed() {
        if (loginMode) {
            toggleLoginMode()
            return
        }
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        finishAffinity()
    }

    public companion object {
        @JvmField
        val INITIAL_STATE: Int = 0

        /** The flag value the click listeners read. */
        const val DEFAULT_FLAG = 0

        /** The message for an error code, as the result callbacks ask for it. */
        @JvmStatic
        fun errorMessage(code: String, message: String?): String = errorMessageFor(0, code)

        @JvmStatic
        fun errorMessageFor(retryAfterSeconds: Int, code: String): String {
            if ("ACCOUNT_EXPIRED" == code || "account_expired" == code) {
                return "Sua assinatura venceu. Renove para continuar."
            }
            if ("account_suspended" == code || "ACCOUNT_SUSPENDED" == code) {
                return "Esta conta está suspensa. Entre em contato com o suporte."
            }
            if ("device_limit" == code) {
                return "Limite de dispositivos atingido."
            }
            if ("plan_inactive" == code) {
                return "Plano indisponível."
            }
            if ("device_conflict" == code) {
                return "Este aparelho já possui um acesso ativo em outra conta. Reinicie o app ou fale com o suporte."
            }
            if ("rate_limited" == code) {
                // Rounds seconds up to whole minutes: 61 gives 2, 60 gives 1, and 0 gives 0, which
                // uses the text without a number. A negative value such as -30 gives 29/60 = 0 and
                // also falls back to that text.
                val m = (retryAfterSeconds + 59) / 60
                if (m > 0) {
                    return "Muitas tentativas. Aguarde " + m + "min e tente novamente."
                }
                return "Muitas tentativas. Aguarde alguns minutos e tente novamente."
            }
            if ("code_already_used" == code) {
                return "Este código já foi utilizado."
            }
            if ("invalid_credentials" == code) {
                return "Usuário ou senha inválidos."
            }
            if ("code_unavailable" == code || "invalid_code" == code) {
                return "Código inválido ou indisponível."
            }
            return "Não foi possível ativar. Tente novamente."
        }
    }
}
