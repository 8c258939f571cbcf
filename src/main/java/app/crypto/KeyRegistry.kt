package app.crypto

import app.registration.RegistrationFlags
import app.siv.SivKeyManager
import com.google.crypto.tink.daead.DeterministicAeadConfig

/** Registration of the Tink key types the session prefs use. */
object KeyRegistry {
    /** Registers the deterministic (AES-SIV) key manager. */
    @JvmStatic
    fun registerManager(manager: SivKeyManager) {
        DeterministicAeadConfig.register()
    }

    /** Registers the AEAD factory once per process ([RegistrationFlags.registered]). */
    @JvmStatic
    fun registerFactory(entry: app.aead.KeyFactoryEntry, newKeyAllowed: Boolean) {
        if (RegistrationFlags.registered.compareAndSet(false, true)) entry.register()
    }
}
