package runnables

/** A task that does nothing, held until a real one is armed. */
class PlaceholderTask(val kind: Int) : Runnable {
    override fun run() {
    }
}
