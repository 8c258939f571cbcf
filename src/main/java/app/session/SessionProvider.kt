package app.session

import android.content.Context
import android.os.Build
import android.util.Log
import app.aead.GradientCache
import app.aead.KeyFactoryEntry
import app.crypto.AeadCipher
import app.crypto.DeterministicCipher
import app.crypto.KeyRegistry
import app.crypto.TemplateCatalog
import app.keyset.PrefsBuilder
import app.keystore.MasterKeyInfo
import app.masterkey.KeyBuilder
import app.registration.RegistrationFlags
import app.secureprefs.MasterKeyFactory
import app.secureprefs.SecurePreferences
import app.siv.SivKeyManager
import app.siv.SivSetup
import app.sync.HistoryIndexHolder
import app.profiles.SyncManager
import kotlin.jvm.internal.Lambda

/**
 * Fornecedor com varios casos, escolhidos por `caseId`.
 */
class SessionProvider(
    val caseId: Int,
    val context: Context,
) : Lambda<Any>(0), () -> Any {

    /** The value of this case (the same as [invoke]); KeystoreManager opens the storage with it. */
    fun getValue(): Any = invoke()

    /**
     * Dispatches on caseId each time it is called, so nothing is cached between calls. Case 0
     * yields SecurePreferences, case 1 yields Unit, case 3 yields a map, and every other value,
     * including negatives, falls through to the SyncManager branch.
     */
    override fun invoke(): Any = when (caseId) {
        0 -> {
            // Construir a chave mestra da sessao e as prefs cifradas.
            val session = SharedState
            val keyBuilder = KeyBuilder(context)
            val sdk = Build.VERSION.SDK_INT
            // This check must run before keyScheme is assigned on the next line. On API 23 and
            // above, a builder that already carries a spec is rejected with
            // IllegalArgumentException.
            if (sdk >= 23 && keyBuilder.spec != null) {
                throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
            }
            keyBuilder.keyScheme = 1
            // Below API 23 no spec is built, and only the alias is kept. The `as String` cast
            // throws if the alias is null.
            val keyGenSpec = if (sdk >= 23) MasterKeyFactory.create(keyBuilder)
                else MasterKeyInfo(keyBuilder.alias as String, null)

            val prefsFileName = "eagle_session_secure"

            // Registo dos tipos de chave antes de criar os keysets.
            val gradient = SivSetup.marker
            KeyRegistry.registerManager(SivKeyManager.instance)
            // The factory is registered only while the flag is unset, so repeated calls skip it.
            if (!RegistrationFlags.registered.get()) {
                KeyRegistry.registerFactory(KeyFactoryEntry(9), true)
            }
            GradientCache.register()
            val appCtx = context.applicationContext

            val keysetManagerBuilder = PrefsBuilder()
            // The key keyset uses SIV, which is deterministic: the same preference name always
            // encrypts to the same stored key, so lookups by name keep working.
            keysetManagerBuilder.keyTemplate = TemplateCatalog.byName("AES256_SIV")
            requireNotNull(appCtx) { "need an Android context" }
            keysetManagerBuilder.context = appCtx
            keysetManagerBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_key_keyset__"
            keysetManagerBuilder.prefsName = prefsFileName
            val masterUri = "android-keystore://" + keyGenSpec.keyAlias
            require(masterUri.startsWith("android-keystore://")) { "key URI must start with android-keystore://" }
            keysetManagerBuilder.masterKeyUri = masterUri
            val keysetManager = keysetManagerBuilder.build()
            val keysetHandle = synchronized(keysetManager) { keysetManager.manager.currentHandle() }

            val aeadManagerBuilder = PrefsBuilder()
            aeadManagerBuilder.keyTemplate = TemplateCatalog.byName("AES256_GCM")
            aeadManagerBuilder.context = appCtx
            aeadManagerBuilder.keysetName = "__androidx_security_crypto_encrypted_prefs_value_keyset__"
            aeadManagerBuilder.prefsName = prefsFileName
            val aeadUri = "android-keystore://" + keyGenSpec.keyAlias
            require(aeadUri.startsWith("android-keystore://")) { "key URI must start with android-keystore://" }
            aeadManagerBuilder.masterKeyUri = aeadUri
            val aeadManager = aeadManagerBuilder.build()
            val aeadHandle = aeadManager.keysetHandle()

            // The deterministic primitive comes from the SIV keyset and the general AEAD from the
            // GCM keyset. They reach SecurePreferences in the order GCM first, then SIV.
            val prefsAead = keysetHandle.primitive(DeterministicCipher::class.java) as DeterministicCipher
            val prefsEnc = aeadHandle.primitive(AeadCipher::class.java) as AeadCipher

            val sharedPrefs =
                appCtx.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE)

            SecurePreferences(sharedPrefs, prefsEnc, prefsAead)
        }
        1 -> {
            // 1. Limpar a chave AndroidKeystore.
            // 2. Apagar o ficheiro SharedPrefs cifrado.
            val session = SharedState
            // Each cleanup step has its own try, so a failure deleting the Keystore entry still
            // lets the prefs file be cleared. Only the exception class name is logged.
            try {
                val ks = java.security.KeyStore.getInstance("AndroidKeyStore")
                // An AndroidKeyStore instance must be loaded, here with no parameter, before
                // aliases can be queried or deleted.
                ks.load(null)
                val alias = "_androidx_security_master_key_"
                if (ks.containsAlias(alias)) {
                    ks.deleteEntry(alias)
                }
            } catch (e: Exception) {
                Log.w("EagleSession", "recovery: limpar alias Keystore falhou: ${e.javaClass.simpleName}")
            }

            try {
                val prefs = context.getSharedPreferences("eagle_session_secure", Context.MODE_PRIVATE)
                // commit() writes synchronously before this case returns, and its boolean result
                // is discarded.
                prefs.edit().clear().commit()
            } catch (e: Exception) {
                Log.w("EagleSession", "recovery: limpar prefs cifradas falhou: ${e.javaClass.simpleName}")
            }
            Unit
        }
        2 -> {
            val controller = HistoryIndexHolder
            // The application context is passed on rather than the context this provider holds.
            val ctx = context.applicationContext
            HistoryIndexHolder.create(ctx)
        }
        3 -> {
            // Le o estado da rede activa via ConnectivityManager, de forma
            // sincrona.
            val connectivityManagerAndroid = context.getSystemService("connectivity") as android.net.ConnectivityManager
            // When there is no active network, capabilities stay null and every field below takes
            // its empty value. That gives netConnected=false, netTransport="none",
            // netMetered=false.
            val activeNetwork = connectivityManagerAndroid.activeNetwork
            val capabilities = if (activeNetwork != null)
                connectivityManagerAndroid.getNetworkCapabilities(activeNetwork) else null
            // This is true whenever capabilities exist; NET_CAPABILITY_INTERNET is not checked.
            val hasInternetAtom = capabilities != null
            // Order decides the label: a network reporting both Wi-Fi and cellular transports is
            // labelled "WIFI".
            val transportLabel = when {
                capabilities == null -> "none"
                capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
                capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
                capabilities.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
                else -> "OTHER"
            }
            // A network counts as metered when it lacks NOT_METERED. With no capabilities the
            // result is false, not unknown.
            val isMeteredAtom = capabilities != null &&
                !capabilities.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
            mapOf(
                "netConnected" to hasInternetAtom,
                "netTransport" to transportLabel,
                "netMetered" to isMeteredAtom,
            )
        }
        else -> {
            val syncController = SyncManager::class.java
            // Every caseId not matched above resolves the account id from the held context.
            SyncManager.resolveAccountId(context)
        }
    }
}
