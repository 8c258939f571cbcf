/*
 * Checks the builder's alias and key scheme, then builds the GCM spec. It generates the Keystore
 * key only for an absent alias, and writes the spec back onto the builder before returning the
 * alias and spec together.
 */
package app.secureprefs

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.keystore.MasterKeyInfo
import app.masterkey.KeyBuilder
import java.security.KeyStore
import javax.crypto.KeyGenerator

/**
 * Makes the session master key: an AES-256 GCM key in the Android Keystore under the builder's
 * alias, generated once when the alias is missing.
 */
object MasterKeyFactory {
    @JvmStatic
    fun create(builder: KeyBuilder): MasterKeyInfo {
        val alias = builder.alias as String
        // Any scheme other than 1 throws IllegalArgumentException before the keystore is opened.
        require(builder.keyScheme == 1) { "unsupported key scheme ${builder.keyScheme}" }
        val spec = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build()
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // When the alias already exists, the stored key is kept as it is; the spec built above is
        // still the one stored and returned.
        if (!keyStore.containsAlias(alias)) {
            val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            generator.init(spec)
            generator.generateKey()
        }
        builder.spec = spec
        return MasterKeyInfo(alias, spec)
    }
}
