package app.aead

import com.google.crypto.tink.aead.AeadConfig

/** A Tink key factory to register; kind 9 is the AEAD (AES-GCM) family. */
class KeyFactoryEntry(val kind: Int) {
    fun register() {
        AeadConfig.register()
    }
}
