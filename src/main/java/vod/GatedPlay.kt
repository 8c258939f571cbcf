package vod

/**
 * A play action that waits for the trending load: [isAdult] tells whether the title is adult,
 * [pinLocked] whether adult content is locked; a locked adult title goes to [locked] (the PIN),
 * any other to [proceed].
 */
class GatedPlay(val isAdult: () -> Boolean, val pinLocked: () -> Any?, val proceed: (Boolean) -> Unit, val locked: () -> Unit) {
    fun invoke(settled: Boolean) {
        if (!settled) {
            proceed(false)
            return
        }
        if (isAdult() && pinLocked() == true) {
            locked()
        } else {
            proceed(true)
        }
    }
}
