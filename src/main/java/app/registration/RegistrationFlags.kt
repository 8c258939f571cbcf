package app.registration

import java.util.concurrent.atomic.AtomicBoolean

/** Process-wide flag: the AEAD key factory has been registered. */
object RegistrationFlags {
    @JvmField
    val registered = AtomicBoolean(false)
}
