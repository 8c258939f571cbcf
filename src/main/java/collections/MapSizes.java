package collections;

import kotlin.collections.MapsKt;

/** The initial capacity of a hash map or set that is to hold the given count. */
public final class MapSizes {
    private MapSizes() {
    }

    public static int capacity(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }
}
