package app.keystore

/** The master key in the Android Keystore: its alias and the spec it was made with (if any). */
class MasterKeyInfo(val keyAlias: String, val spec: Any?)
