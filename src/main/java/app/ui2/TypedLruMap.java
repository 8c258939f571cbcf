/*
 * An Integer-keyed LinkedHashMap whose mode fixes both the value type that lookups accept and the
 * size cap. Mode 0 holds List values up to 16 entries, modes 1 and 2 hold EpgEntry and
 * ScheduleEntry up to 256, and any other mode holds VodDetail up to 80. Reads and removals reject
 * a non-Integer key, or a value of the wrong type, by returning null, false or the given default
 * without touching the map. Writes and the compute, merge, replace and forEach overrides pass
 * straight to LinkedHashMap with no type check.
 */
package app.ui2;

import java.util.Map;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import kotlin.jvm.internal.Intrinsics;

public final class TypedLruMap extends LinkedHashMap implements Map {
    /**
     * Set once in the constructor; every switch in this class branches on it.
     */
    public final int mode;

    /**
     * The first three arguments go to LinkedHashMap as the initial capacity, load factor and
     * access-order flag. With access order true, get moves an entry to the end, which turns
     * eldest-entry eviction into least-recently-used eviction.
     */
    public TypedLruMap(int i, float f, boolean z, int i2) {
        super(i, f, z);
        this.mode = i2;
    }

    @Override
    public final Object compute(Object obj, BiFunction biFunction) {
        // The empty switch does nothing for any mode, and the same holds in each override below
        // that only delegates.
        switch (this.mode) {
        }
        return super.compute(obj, biFunction);
    }

    @Override
    public final Object computeIfAbsent(Object obj, Function function) {
        switch (this.mode) {
        }
        return super.computeIfAbsent(obj, function);
    }

    @Override
    public final Object computeIfPresent(Object obj, BiFunction biFunction) {
        switch (this.mode) {
        }
        return super.computeIfPresent(obj, biFunction);
    }

    @Override
    public final boolean containsKey(Object obj) {
        // Every mode applies the same rule here: only Integer keys can be present.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                return super.containsKey((Integer) obj);
            case 1:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                return super.containsKey((Integer) obj);
            case 2:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                return super.containsKey((Integer) obj);
            default:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                return super.containsKey((Integer) obj);
        }
    }

    @Override
    public final boolean containsValue(Object obj) {
        // A value is found only if it is of the mode's type. For example, in mode 1 a List value
        // is reported absent without any search.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof List)) {
                    return false;
                }
                return super.containsValue((List) obj);
            case 1:
                if (!(obj instanceof EpgEntry)) {
                    return false;
                }
                return super.containsValue((EpgEntry) obj);
            case 2:
                if (!(obj instanceof ScheduleEntry)) {
                    return false;
                }
                return super.containsValue((ScheduleEntry) obj);
            default:
                if (!(obj instanceof VodDetail)) {
                    return false;
                }
                return super.containsValue((VodDetail) obj);
        }
    }

    @Override
    public final void forEach(BiConsumer biConsumer) {
        switch (this.mode) {
        }
        super.forEach(biConsumer);
    }

    @Override
    public final Object get(Object obj) {
        // The result is cast to the mode's type, so a value of another type stored through put
        // throws ClassCastException here.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (List) super.get((Integer) obj);
            case 1:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (EpgEntry) super.get((Integer) obj);
            case 2:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (ScheduleEntry) super.get((Integer) obj);
            default:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (VodDetail) super.get((Integer) obj);
        }
    }

    @Override
    public final Object getOrDefault(Object obj, Object obj2) {
        // A non-Integer key returns the default uncast. For an Integer key, the default is cast to
        // the mode's type before the lookup, so a default of another type throws even when the key
        // is present.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Integer)) {
                    return obj2;
                }
                return (List) super.getOrDefault((Integer) obj, (List) obj2);
            case 1:
                if (!(obj instanceof Integer)) {
                    return obj2;
                }
                return (EpgEntry) super.getOrDefault((Integer) obj, (EpgEntry) obj2);
            case 2:
                if (!(obj instanceof Integer)) {
                    return obj2;
                }
                return (ScheduleEntry) super.getOrDefault((Integer) obj, (ScheduleEntry) obj2);
            default:
                if (!(obj instanceof Integer)) {
                    return obj2;
                }
                return (VodDetail) super.getOrDefault((Integer) obj, (VodDetail) obj2);
        }
    }

    @Override
    public final Object merge(Object obj, Object obj2, BiFunction biFunction) {
        switch (this.mode) {
        }
        return super.merge(obj, obj2, biFunction);
    }

    @Override
    public final Object putIfAbsent(Object obj, Object obj2) {
        switch (this.mode) {
        }
        return super.putIfAbsent(obj, obj2);
    }

    @Override
    public final Object remove(Object obj) {
        // A non-Integer key returns null and leaves the map unchanged.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (List) super.remove((Integer) obj);
            case 1:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (EpgEntry) super.remove((Integer) obj);
            case 2:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (ScheduleEntry) super.remove((Integer) obj);
            default:
                if (!(obj instanceof Integer)) {
                    return null;
                }
                return (VodDetail) super.remove((Integer) obj);
        }
    }

    @Override
    public final boolean removeEldestEntry(java.util.Map.Entry entry) {
        // LinkedHashMap calls this after each insertion, so size already counts the new entry. In
        // mode 0, the 17th key evicts the least recently used one, keeping at most 16.
        switch (this.mode) {
            case 0:
                return super.size() > 16;
            case 1:
                return super.size() > 256;
            case 2:
                return super.size() > 256;
            default:
                // Only the default mode checks entry for null, which throws before the size test.
                Intrinsics.checkNotNullParameter(entry, "e");
                return super.size() > 80;
        }
    }

    @Override
    public final Object replace(Object obj, Object obj2) {
        switch (this.mode) {
        }
        return super.replace(obj, obj2);
    }

    @Override
    public final void replaceAll(BiFunction biFunction) {
        switch (this.mode) {
        }
        super.replaceAll(biFunction);
    }

    @Override
    public final boolean replace(Object obj, Object obj2, Object obj3) {
        switch (this.mode) {
        }
        return super.replace(obj, obj2, obj3);
    }

    @Override
    public final boolean remove(Object obj, Object obj2) {
        // Both the key and the value must match, meaning an Integer key and a value of the mode's
        // type. Otherwise the call returns false and removes nothing.
        switch (this.mode) {
            case 0:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                if (!(obj2 instanceof List)) {
                    return false;
                }
                return super.remove((Integer) obj, (List) obj2);
            case 1:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                if (!(obj2 instanceof EpgEntry)) {
                    return false;
                }
                return super.remove((Integer) obj, (EpgEntry) obj2);
            case 2:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                if (!(obj2 instanceof ScheduleEntry)) {
                    return false;
                }
                return super.remove((Integer) obj, (ScheduleEntry) obj2);
            default:
                if (!(obj instanceof Integer)) {
                    return false;
                }
                if (!(obj2 instanceof VodDetail)) {
                    return false;
                }
                return super.remove((Integer) obj, (VodDetail) obj2);
        }
    }
}
