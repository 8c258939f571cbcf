/*
 * Holds the resume point for source.g. invokeSuspend stores the value it is resumed with, sets
 * label's sign bit and calls g again with this object.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {

    public final E2.y_2 source;
    public Object result;
    public int label;

    public SyncContinuation(E2.y_2 source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.g(null, this);
    }
}
