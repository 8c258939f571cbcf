package app.siv

/** Tink's AES-SIV key manager, registered by app.crypto.KeyRegistry.registerManager. */
class SivKeyManager private constructor() {
    companion object {
        @JvmField
        val instance = SivKeyManager()
    }
}

/** Marker read before the key types are registered. */
object SivSetup {
    @JvmField
    val marker: String = "AES256_SIV"
}
