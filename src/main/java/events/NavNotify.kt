package events

/** Hands [value] to [listener] when run. */
class NavNotify(val listener: (Any?) -> Any?, val kind: Int, val value: Any?) : Runnable {
    override fun run() {
        try {
            listener(value)
        } catch (e: Exception) {
        }
    }
}
