/*
 * Lets Java call Kotlin's mapOf with pairs, giving a read-only map in pair order.
 */
package app.maps;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Map literals (kotlin mapOf). */
public final class MapBuilderKt {
    private MapBuilderKt() {
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }
}
