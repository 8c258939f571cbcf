package app.keyset

import android.content.Context
import com.google.crypto.tink.KeyTemplate
import com.google.crypto.tink.KeysetHandle
import com.google.crypto.tink.integration.android.AndroidKeysetManager

/**
 * A Tink keyset kept in SharedPreferences (prefsName / keysetName), wrapped by the master key at
 * masterKeyUri, made from keyTemplate when absent.
 */
class PrefsBuilder {
    @JvmField var keyTemplate: KeyTemplate? = null
    @JvmField var context: Context? = null
    @JvmField var keysetName: String? = null
    @JvmField var prefsName: String? = null
    @JvmField var masterKeyUri: String? = null

    fun build(): StoredKeyset {
        val manager = AndroidKeysetManager.Builder()
            .withSharedPref(requireNotNull(context), requireNotNull(keysetName), prefsName)
            .withKeyTemplate(requireNotNull(keyTemplate))
            .withMasterKeyUri(masterKeyUri)
            .build()
        return StoredKeyset(KeysetAccess(manager))
    }
}

/** The built keyset: [manager] gives the current handle under its lock. */
class StoredKeyset(@JvmField val manager: KeysetAccess) {
    fun keysetHandle(): KeysetHandle = synchronized(this) { manager.currentHandle() }
}

class KeysetAccess(private val manager: AndroidKeysetManager) {
    fun currentHandle(): KeysetHandle = manager.keysetHandle
}
