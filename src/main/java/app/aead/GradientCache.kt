package app.aead

import com.google.crypto.tink.aead.AeadConfig

/** Registers Tink's AEAD primitives (safe to call more than once). */
object GradientCache {
    @JvmStatic
    fun register() {
        AeadConfig.register()
    }
}
