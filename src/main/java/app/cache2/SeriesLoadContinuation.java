package app.cache2;

public final class SeriesLoadContinuation extends l2.c_2 {
    public final WatchCache cache;

    public Object result;

    public String key;

    public WatchCache watchCache;
    public int flags;

    public WatchCache reloaded;

    public SeriesLoadContinuation(WatchCache cache, j2.d_2 continuation) {
        super(continuation);
        this.cache = cache;
    }

    @Override
    public final Object l(Object object) {
        this.result = object;
        this.flags |= Integer.MIN_VALUE;
        return WatchCache.reload(this.cache, null, this);
    }
}
