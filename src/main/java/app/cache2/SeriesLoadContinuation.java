/*
 * Keeps the suspended state of WatchCache.reload between resumptions. When resumed, it stores the
 * incoming result, sets the top bit of flags and calls reload again, passing itself.
 */
package app.cache2;

public final class SeriesLoadContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final WatchCache cache;

    public Object result;

    public String key;

    public WatchCache watchCache;
    public int flags;

    public WatchCache reloaded;

    public SeriesLoadContinuation(WatchCache cache, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return this.cache.reload(null, this);
    }
}
