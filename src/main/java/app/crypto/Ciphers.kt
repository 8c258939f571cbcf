package app.crypto

/** Tink's value cipher (AES-GCM) of the session's secure prefs. */
typealias AeadCipher = com.google.crypto.tink.Aead

/** Tink's deterministic cipher (AES-SIV) of the session's secure pref names. */
typealias DeterministicCipher = com.google.crypto.tink.DeterministicAead
