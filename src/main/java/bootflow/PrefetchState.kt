package bootflow

/** Once-per-process flag of the boot's VOD index preload. */
object PrefetchState {
    @JvmField
    @Volatile
    var started: Boolean = false
}
