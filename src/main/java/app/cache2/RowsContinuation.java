/*
 * Holds the suspended state of WatchCache.saveEntries. The repo, key and entries fields keep its
 * locals between steps, and invokeSuspend re-enters saveEntries with this object and null
 * arguments.
 */
package app.cache2;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RowsContinuation extends ContinuationImpl {

    public WatchCache repo;
    public String key;
    public List entries;

    public final WatchCache source;
    public Object result;
    public int label;

    public RowsContinuation(WatchCache watchCache, Continuation continuation) {
        super(continuation);
        this.source = watchCache;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, and label's lower bits keep the step.
        this.label |= Integer.MIN_VALUE;
        return this.source.saveEntries(null, null, this);
    }
}
