package vod

/** Runs [task] when posted. */
class PostedTask(val task: () -> Unit, val kind: Int) : Runnable {
    override fun run() {
        task()
    }
}
