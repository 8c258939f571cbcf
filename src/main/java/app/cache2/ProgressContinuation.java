/*
 * Holds the suspended state of WatchCacheManager.getEntries. Here the step counter is named state,
 * and invokeSuspend re-enters getEntries with this object.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ProgressContinuation extends ContinuationImpl {

    public final WatchCacheManager store;
    public Object result;
    public int state;

    public ProgressContinuation(WatchCacheManager watchCacheManager, Continuation continuation) {
        super(continuation);
        this.store = watchCacheManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, and the lower bits keep the step to resume at.
        this.state |= Integer.MIN_VALUE;
        return this.store.getEntries(this);
    }
}
