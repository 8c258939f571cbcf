package app.catalog;

/**
 * A row of a server-composed feed. Each row has an id, an order, a type tag and a cache key.
 */
public abstract class FeedRow {
    public abstract String getId();

    public abstract int getOrder();

    public abstract String getType();

    /**
     * Built from content fields only; the rows here leave id and order out of it.
     */
    public abstract String cacheKey();

}
