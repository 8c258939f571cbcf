/*
 * Filters a category snapshot down to the items a trending fetch returns, then hands the outcome
 * to the UI thread. It runs on whatever thread executes it, calls TrendingFetcher.fetchTrending
 * with the title and snapshot, and maps each returned id back to the VodItem with that chid. The
 * ordered list and a failure flag go into Ref holders, which are passed with the captured
 * activity, timing values and category to a CategoryLoadTask2 posted through runOnUiThread.
 */
package app.ui2;

import app.config.VcCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import tv.eagle.ott.VodActivity;

public final class CategoryLoadTask implements Runnable {

    public final Runnable $classTimeout;
    public final VcCategory $tcat;
    public final int $th;
    public final int $when;
    public final VodActivity this$0;
    public final String $t;
    public final ArrayList $snapshot;

    public CategoryLoadTask(String $t, ArrayList $snapshot, VodActivity $receiver, int $when, int $th, ViewRunnable $classTimeout, VcCategory $tcat) {
        this.$t = $t;
        this.$snapshot = $snapshot;
        this.this$0 = $receiver;
        this.$when = $when;
        this.$th = $th;
        this.$classTimeout = $classTimeout;
        this.$tcat = $tcat;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String $t = this.$t;
        ArrayList $snapshot = this.$snapshot;
        VodActivity this$0 = this.this$0;
        Runnable $classTimeout = this.$classTimeout;
        VcCategory $tcat = this.$tcat;
        // The result stays at kotlin.collections.EmptyList.INSTANCE whenever the fetch fails.
        kotlin.jvm.internal.Ref.ObjectRef pair = new kotlin.jvm.internal.Ref.ObjectRef();
        pair.element = kotlin.collections.EmptyList.INSTANCE;
        kotlin.jvm.internal.Ref.BooleanRef failed = new kotlin.jvm.internal.Ref.BooleanRef();
        try {
            // A null result counts as a failure. Any throwable from the fetch or from the casts
            // below (a non-VodItem in the snapshot, a non-Number id) is also a failure. In both
            // cases pair keeps the empty list, because pair.element is only replaced after the
            // whole list is built.
            Iterable entries = TrendingFetcher.fetchTrending($t, $snapshot);
            if (entries == null) {
                failed.element = true;
            } else {
                // The map is sized from the snapshot size and never goes below 16. A 5-item
                // snapshot gives a capacity under 16, so it is raised to 16.
                int p10 = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault($snapshot, 10));
                if (p10 < 16) {
                    p10 = 16;
                }
                // Index the snapshot by chid so the fetched ids can be mapped back in order
                LinkedHashMap itemsMap = new LinkedHashMap<>(p10);
                Iterator iterator = $snapshot.iterator();
                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    // If two snapshot items share a chid, the later one replaces the earlier, so
                    // only the last is reachable by id.
                    itemsMap.put(((VodItem) element).chid, element);
                }
                ArrayList arrayList = new ArrayList<>();
                // The output follows the fetched id order, not the snapshot order. Ids with no
                // matching chid are skipped, so fetched ids 7, 99, 3 against a snapshot holding
                // chids 3 and 7 yield [item 7, item 3].
                for (Number id : (Iterable<Number>) entries) {
                    VodItem item = (VodItem) itemsMap.get(id.intValue());
                    if (item != null) {
                        arrayList.add(item);
                    }
                }
                pair.element = arrayList;
            }
        } catch (Throwable th) {
            failed.element = true;
        }
        int th = this.$th;
        ViewRunnable classTimeout = (ViewRunnable) $classTimeout;
        int when = this.$when;
        // The failed flag and result holder are read on the UI thread by CategoryLoadTask2, along
        // with the untouched timing values and the category.
        this$0.runOnUiThread(new CategoryLoadTask2(when, this$0, $t, th, classTimeout, failed, pair, $tcat));
    }
}
