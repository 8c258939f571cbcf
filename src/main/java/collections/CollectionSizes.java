package collections;

/** Sizes for new collections, as the shrunk code computes them. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> items, int fallback) {
        return Joining.sizeOrDefault(items, fallback);
    }

    /** The size of a collection, else the fallback. */
    public static int capacity(Iterable<?> items, int fallback) {
        return Joining.sizeOrDefault(items, fallback);
    }
}
