/*
 * Adds one HashMap, created empty for each instance, to the inherited LinkedEntryMap.
 */
package app.collections;

import java.util.HashMap;

public final class KeyedCache extends LinkedEntryMap {
    public final HashMap map = new HashMap();
}
