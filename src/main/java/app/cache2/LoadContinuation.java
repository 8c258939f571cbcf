/*
 * Holds the resume point for source.i, keeping key across suspension. invokeSuspend records the
 * resumed value, sets label's sign bit and re-enters i with this object.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {

    public String key;
    public final K0.a_2 source;
    public Object result;
    public int label;

    public LoadContinuation(K0.a_2 source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.i(null, this);
    }
}
