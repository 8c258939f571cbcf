package app.cache2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.jvm.functions.Function1;

public final class CardContinuation extends ContinuationImpl {

    public WatchCache repo;
    public String key;
    public String value;

    public final WatchCache source;
    public Object result;
    public int label;
    public Function1 transform;

    public CardContinuation(WatchCache watchCache, Continuation continuation) {
        super(continuation);
        this.source = watchCache;
    }

    /**
     * Resumes updateEntry with null arguments. repo, key, value and transform hold the real inputs
     * between suspensions.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WatchCache.updateEntry(this.source, null, null, null, this);
    }
}
