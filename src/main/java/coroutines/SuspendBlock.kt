/*
 * Runs a stored two-argument block once, as a three-step state machine driven by calls to l, with
 * a receiver and a completion continuation but no separate context. The first call invokes the
 * block with the receiver and this object as continuation. The second returns the given result,
 * and any further call throws.
 */
package coroutines

import kotlin.coroutines.Continuation

class SuspendBlock(
    completion: Continuation<Any?>?,
    val receiver: Any?,
    val block: ((Any?, Continuation<Any?>) -> Any?)?,
) : l2.g(completion as Continuation<Any?>) {
    // 0 = not started, 1 = block started, 2 = completed
    var state = 0

    /**
     * result goes to b_2.S on both valid calls. The block's return value comes back from the first
     * call and result itself from the second.
     */
    override fun l(result: Any?): Any? {
        return when (this.state) {
            0 -> {
                this.state = 1
                android.support.v4.media.session.b_2.S(result)
                (block as (Any?, Continuation<Any?>) -> Any?).invoke(receiver, this)
            }
            1 -> {
                this.state = 2
                android.support.v4.media.session.b_2.S(result)
                result
            }
            else -> throw IllegalStateException("This coroutine had already completed")
        }
    }
}
