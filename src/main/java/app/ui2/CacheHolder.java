package app.ui2;

/** Estado de cache: mapa LRU, tempo de validade e último acesso. */
public final class CacheHolder {
    public long lastAccess;
    /**
     * ttl is 60000 ms, which is one minute.
     */
    public final long ttl = 60000;
    public final TypedLruMap cache = new TypedLruMap(128, 0.75f, true, 2);
}
