/*
 * Holds the suspended state of WatchCache.loadAllEntries. The repo field survives across
 * suspension, and invokeSuspend resumes the call with this object after storing the result.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ReloadContinuation extends ContinuationImpl {

    public WatchCache repo;

    public final WatchCache source;
    public Object result;
    public int label;

    public ReloadContinuation(WatchCache watchCache, Continuation continuation) {
        super(continuation);
        this.source = watchCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.source.loadAllEntries(this);
    }
}
