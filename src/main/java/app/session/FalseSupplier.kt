package app.session

import app.provider.ValueProvider

/**
 * The "is the session stale?" provider that always answers false: the AuthManager it is given to
 * never treats its session as stale on its own. Java reads it as FALSE_INSTANCE.
 */
object FalseSupplier : ValueProvider {
    @JvmField
    val FALSE_INSTANCE: FalseSupplier = this

    override fun getValue(): Any = false
}
