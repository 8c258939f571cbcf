/*
 * Shows an update screen configured by intent extras, gets the install-unknown-apps permission
 * when needed, then downloads the update on a background thread. onCreate reads the extras, styles
 * the views from ThemeManager.currentConfig and attaches UpdateClickListener instances with codes
 * 0 and 1 to the two buttons. startDownload either sends the user to the system permission screen
 * and sets awaitingInstallPermission, or hides the buttons and starts DownloadTask. onResume acts
 * only after such a trip: it retries the download once the permission is granted, or moves to
 * settingsRequired after maxPermissionChecks failed returns.
 */
package tv.eagle.ott

import app.ui2.UpdateClickListener
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import download.DownloadTask
import download.ExpectedUpdate

import app.ui2.UpdateCallback

import text.StringUtils

import app.dns.TypefaceUtils

import app.theme.LogoLoader
import app.theme.ThemeManager
import app.theme.ThemeStyler
import app.theme.TypefaceInflater

class UpdateActivity : Activity() {

    private lateinit var titleView: TextView
    lateinit var messageView: TextView
    lateinit var progressBar: ProgressBar
    lateinit var percentView: TextView
    lateinit var goButton: Button
    lateinit var laterButton: TextView

    /**
     * When true, the later button is hidden and back presses are ignored.
     */
    @JvmField var forceUpdate = false
    private var downloadUrl = ""
    /**
     * Comes from the "code" extra and is saved as skipped_code in the "ota" preferences when the
     * user backs out.
     */
    @JvmField var skippedCode = 0
    private var packageName = ""
    private var versionCode = 0
    private var sha256 = ""
    /**
     * Set just before the download thread starts; it blocks a second start and disables back
     * navigation.
     */
    @JvmField var downloadStarted = false
    /**
     * True only between opening the permission screen and the next onResume, so ordinary resumes
     * do nothing.
     */
    @JvmField var awaitingInstallPermission = false
    /**
     * Incremented on each trip to the permission screen and reset to 0 once the permission is
     * granted.
     */
    private var permissionChecks = 0
    @JvmField var settingsRequired = false
    private val maxPermissionChecks = 3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Aplica fonte via LayoutInflater factory
        val factory = TypefaceInflater()
        // factory2 can be set only once per inflater, so a failure is swallowed and the layout
        // inflates without the custom factory.
        try { val lf = layoutInflater; lf.factory2 = factory } catch (_: Exception) {}
        setContentView(R.layout.activity_update)

        // Missing extras fall back to false, an empty string or 0, which later make startDownload
        // report a missing link or skip verification.
        forceUpdate = intent.getBooleanExtra("force", false)
        downloadUrl = intent.getStringExtra("url") ?: ""
        skippedCode = intent.getIntExtra("code", 0)

        // Parâmetros para verificar o APK baixado
        packageName = intent.getStringExtra("package") ?: ""
        versionCode = intent.getIntExtra("versionCode", 0)
        sha256 = intent.getStringExtra("sha256") ?: ""

        titleView = findViewById(R.id.update_title)
        messageView = findViewById(R.id.update_message)
        progressBar = findViewById(R.id.update_progress)
        percentView = findViewById(R.id.update_percent)
        goButton = findViewById(R.id.update_btn_go)
        laterButton = findViewById(R.id.update_btn_later)

        // Fonte do app no título
        TypefaceUtils.applyTypeface(titleView)

        val c = ThemeManager.currentConfig
        val rt = ThemeManager.currentConfig
        findViewById<View>(R.id.update_root)

        titleView.setTextColor(rt.text)
        messageView.setTextColor(rt.muted)
        percentView.setTextColor(rt.muted)
        ThemeStyler.applyButtonStyle(goButton, rt)

        // progressBar tingida com a cor de destaque do tema
        progressBar.progressTintList = ColorStateList.valueOf(rt.accent)
        laterButton.setTextColor(rt.muted)

        // Logo do tema
        val logo = rt.logo
        val logoView = findViewById<ImageView>(R.id.update_logo)
        LogoLoader.load(this, logo, logoView, null)

        if (forceUpdate) {
            titleView.text = "Atualização obrigatória"
            messageView.text = "Para continuar usando a ORBITA PLAY você precisa instalar a versão mais recente."
            laterButton.visibility = android.view.View.GONE
        }

        // Once the permission can't be confirmed (settingsRequired), the button opens the app's settings.
        goButton.setOnClickListener(UpdateClickListener(this, 0))
        laterButton.setOnClickListener(UpdateClickListener(this, 1))

        goButton.requestFocus()
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before the check, so later resumes do not repeat it.
        if (!awaitingInstallPermission) return

        awaitingInstallPermission = false
        // canRequestPackageInstalls exists only from API 26 (O), so older devices are treated as
        // already permitted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || packageManager.canRequestPackageInstalls()) {
            permissionChecks = 0
            settingsRequired = false
            goButton.text = "Atualizar agora"
            startDownload()
        } else {
            // startDownload has already incremented permissionChecks. With a limit of 3, the
            // returns at counts 1 and 2 show the retry text. The return at count 3 shows the
            // manual text and switches the button to settings mode.
            messageView.text = if (permissionChecks < maxPermissionChecks) {
                "A permissão ainda não foi confirmada pelo sistema. Abra novamente as configurações do app e verifique \"Instalar apps desconhecidos\"."
            } else {
                "Não conseguimos confirmar a permissão automaticamente. Toque no botão abaixo para abrir as configurações do aplicativo e ativar \"Instalar apps desconhecidos\" manualmente."
            }
            if (permissionChecks >= maxPermissionChecks) {
                settingsRequired = true
                goButton.text = "ABRIR CONFIGURAÇÕES DO APP"
                goButton.visibility = android.view.View.VISIBLE
                goButton.requestFocus()
            }
        }
    }

    fun startDownload() {
        // Repeated calls, for example from repeated clicks, must not start a second download
        // thread.
        if (downloadStarted) return
        if (StringUtils.isBlank(downloadUrl)) {
            messageView.text = "Link de download indisponível. Tente mais tarde."
            return
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !packageManager.canRequestPackageInstalls()) {
            // Only the first trip sets this message, so the text that onResume sets on later
            // returns is kept.
            if (permissionChecks == 0) {
                messageView.text = "Permita a instalação de apps por esta fonte e volte para continuar."
            }
            permissionChecks++
            awaitingInstallPermission = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                try {
                    val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:${getPackageName()}"))
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                } catch (e: Exception) {
                    // If no screen handles the intent, the flag stays set, and the next onResume
                    // reports the permission as unconfirmed.
                    Log.w("EagleOTA", "sem tela de permissão: ${e.message}")
                }
            }
            return
        }

        // Set before the thread starts, so any later call returns at the guard above.
        downloadStarted = true
        goButton.visibility = android.view.View.GONE
        laterButton.visibility = android.view.View.GONE
        progressBar.visibility = android.view.View.VISIBLE
        percentView.visibility = android.view.View.VISIBLE
        messageView.text = "Baixando atualização…"

        // ExpectedUpdate só ativa a verificação se TODOS os campos
        // foram enviados. Senão o download segue sem verificação.
        val expected: ExpectedUpdate? = if (
            !StringUtils.isBlank(packageName) &&
            versionCode > 0 &&
            sha256.length == 64
        ) {
            // All three values are needed. A versionCode of 0 or a 63-character hash yields null.
            // 64 characters is the length of a hex-encoded SHA-256 digest.
            ExpectedUpdate(versionCode, packageName, sha256)
        } else null
        // The download runs on a new plain thread, not on the UI thread.
        Thread(DownloadTask(
            this,
            expected,
            UpdateCallback(this, 0),
            UpdateCallback(this, 1),
            downloadUrl,
            0,
        )).start()
    }

    /**
     * super is never called, so back does nothing during a forced update or a running download.
     * Otherwise the skipped code is saved, MainActivity is opened and this screen finishes.
     */
    override fun onBackPressed() {
        if (!forceUpdate && !downloadStarted) {
            getSharedPreferences("ota", MODE_PRIVATE).edit()
                .putInt("skipped_code", skippedCode).apply()
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    companion object {
        /** The flag value UpdateClickListener reads. */
        const val defaultCode = 0
    }
}
