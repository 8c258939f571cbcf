/*
 * Runs a stored two-argument block once, as a three-step state machine driven by calls to l, with
 * a receiver, a completion continuation and a context. The first call invokes the block with the
 * receiver and this object as its continuation. The second call records completion and returns the
 * result it is given. Any later call throws.
 */
package coroutines

import kotlin.coroutines.Continuation

class InterceptedSuspendBlock(
    completion: Continuation<Any?>?,
    context: j2.i_2?,
    val block: ((Any?, Continuation<Any?>) -> Any?)?,
    val receiver: Any?,
) : l2.c_2(completion as Continuation<Any?>, context) {
    // 0 = not started, 1 = block started, 2 = completed
    var state = 0

    /**
     * Each call passes result to b_2.S before acting. The first call returns whatever the block
     * returns, and the second returns result unchanged.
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
