/*
 * Holds the suspended state of WatchCache.loadEntries. The repo, key and other fields carry its
 * locals across suspension points, and invokeSuspend resumes the call with this object.
 */
package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserveContinuation extends ContinuationImpl {

    public WatchCache repo;
    public String key;
    public final WatchCache source;
    public WatchCache other;
    public Object result;
    public int label;

    public ObserveContinuation(WatchCache watchCache, Continuation continuation) {
        super(continuation);
        this.source = watchCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The null argument is passed on each resumption.
        return this.source.loadEntries(null, this);
    }
}
