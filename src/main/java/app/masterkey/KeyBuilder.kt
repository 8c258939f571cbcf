package app.masterkey

import android.content.Context

/** The session master key request: its Keystore alias, scheme (1 = AES256-GCM) and spec. */
class KeyBuilder(val context: Context) {
    @JvmField
    var alias: Any = "_androidx_security_master_key_"

    @JvmField
    var keyScheme: Int = 0

    @JvmField
    var spec: Any? = null
}
