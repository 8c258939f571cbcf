/*
 * Orders ContinueWatchingEntry objects by contentId through AppConfig.compareIds; any other
 * element type throws ClassCastException.
 */
package app.profiles;

import java.util.Comparator;

import app.cache2.ContinueWatchingEntry;
import app.util.AppConfig;

public final class ItemIdComparator implements Comparator {
    @Override  // java.util.Comparator
    public final int compare(final Object a, final Object b) {
        return AppConfig.compareIds(((ContinueWatchingEntry) a).contentId, ((ContinueWatchingEntry) b).contentId);
    }
}
