/*
 * Holds one navigation snapshot: a mode, an item list, a selected id, a timestamp and a checksum
 * that NavManager uses to detect changes. All fields are final, and neither lookup changes the
 * list. DEFAULT is built lazily through DefaultNavProvider. findByType and findById scan the items
 * in list order and return the first match.
 */
package app.nav;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class NavState {

    public static final Lazy DEFAULT;
    public final String mode;
    public final List items;
    public final String selectedId;
    public final long timestamp;
    public final String checksum;

    static {
        // The lazy value is computed on first access and the same NavState is returned afterwards.
        DEFAULT = LazyKt.lazy(DefaultNavProvider.DEFAULT::getValue);
    }

    public NavState(String mode, List items, String selectedId, long timestamp, String checksum) {
        this.mode = mode;
        // The list is kept as given; each element must be a NavItem, or the lookups throw
        // ClassCastException.
        this.items = items;
        this.selectedId = selectedId;
        this.timestamp = timestamp;
        this.checksum = checksum;
    }

    /** Returns the first item with the given destination, or null. */
    public final NavItem findByType(NavSection type) {
        // With duplicate destinations, the item earliest in the list wins; an empty list gives
        // null.
        Iterator iterator = items.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((NavItem) item).destination == type) {
                return (NavItem) item;
            }
        }
        return null;
    }

    /** Returns the item with the given id, or null when the id is null or not found. */
    public final NavItem findById(String id) {
        NavItem found = null;
        if (id != null) {
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // The null check above means a null id never matches, even an item whose id is
                // null.
                if (Intrinsics.areEqual(((NavItem) item).id, id)) {
                    found = (NavItem) item;
                    break;
                }
            }
        }
        return found;
    }
}
