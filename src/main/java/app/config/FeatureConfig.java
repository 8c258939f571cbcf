/*
 * Holds a map from feature flag names to Boolean values, and equals, hashCode and toString use
 * that map alone. The defaults instance lists eight known flags, all set to false.
 */
package app.config;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FeatureConfig {
    
    public static final FeatureConfig defaults;
    public final Map flags;

    static {
        // Every known feature flag starts out disabled.
        List flagNames = kotlin.collections.CollectionsKt.listOf(new String[]{"continueWatching", "kidsMode", "recommendations", "heroVideo", "sportsCenter", "voiceSearch", "vodTrailer", "retroTab"});
        // Asks the library for a capacity suited to the flag count, then raises any value under 16
        // to 16. For eight flags that capacity is under 16, so the map starts with 16 slots.
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(flagNames, 10));
        int initialCapacity = 16;
        if (capacity >= 16) {
            initialCapacity = capacity;
        }
        // LinkedHashMap keeps insertion order, so iterating or printing the defaults lists the
        // flags in the order written above.
        LinkedHashMap linkedHashMap = new LinkedHashMap(initialCapacity);
        Iterator it = flagNames.iterator();
        while (it.hasNext()) {
            linkedHashMap.put(it.next(), Boolean.FALSE);
        }
        defaults = new FeatureConfig(linkedHashMap);
    }

    /**
     * The map is stored as given, not copied, so later changes the caller makes to it show through
     * flags, equals and hashCode.
     */
    public FeatureConfig(HashMap hashMap) {
        this.flags = hashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeatureConfig)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.flags, ((FeatureConfig) obj).flags)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.flags.hashCode();
    }

    @Override
    public final String toString() {
        return "FeatureConfig(flags=" + this.flags + ')';
    }
}
