/*
 * Applies the result of one category load to a VodActivity, but only while the result is still
 * current: requestId must equal the activity's catalogVersion and type must equal its typeFilter,
 * otherwise nothing happens. For a nonzero token it cancels the pending timeout and settles the
 * activity's LoadTracker. On failure the tracker becomes UNKNOWN and its callback gets false. On
 * success the loaded chids join loadedIds, the tracker becomes COMPLETE and its callback gets
 * true. A non-empty successful list is then stored under the category title, the title is added to
 * the category list, and the category adapter is refreshed.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.config.VcCategory;
import app.sync.LoadTracker;
import tv.eagle.ott.VodActivity;

public final class CategoryLoadTask2 implements Runnable {
    /**
     * Snapshot of catalogVersion taken when the load started; a mismatch in run means a newer
     * catalog request replaced this one.
     */
    public final int requestId;

    public final VodActivity activity;

    public final String type;
    /**
     * Zero means no LoadTracker is waiting on this load, so the timeout and tracker steps are
     * skipped.
     */
    public final int token;
    public final Runnable timeoutTask;
    /**
     * The flag and the item list are shared refs written by the loader; run only reads them.
     */
    public final kotlin.jvm.internal.Ref.BooleanRef failed;
    public final kotlin.jvm.internal.Ref.ObjectRef items;
    public final VcCategory category;

    public CategoryLoadTask2(int requestId, VodActivity activity, String type, int token, ViewRunnable timeoutTask,
            kotlin.jvm.internal.Ref.BooleanRef failed, kotlin.jvm.internal.Ref.ObjectRef items, VcCategory category) {
        this.requestId = requestId;
        this.activity = activity;
        this.type = type;
        this.token = token;
        this.timeoutTask = timeoutTask;
        this.failed = failed;
        this.items = items;
        this.category = category;
    }

    @Override
    public final void run() {
        int zero = VodActivity.zero;
        VodActivity vodActivity = this.activity;
        // These null checks throw before any activity state is touched if a captured value is
        // missing.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
        String contentType = this.type;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentType, "$t");
        Runnable classTimeout = this.timeoutTask;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(classTimeout, "$classTimeout");
        kotlin.jvm.internal.Ref.BooleanRef failedFlag = this.failed;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(failedFlag, "$failed");
        kotlin.jvm.internal.Ref.ObjectRef itemsRef = this.items;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(itemsRef, "$items");
        VcCategory tcat = this.category;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(tcat, "$tcat");
        int catalogVersion = vodActivity.catalogVersion;
        // Both checks must pass; a late result for an old version or for a filter the user has
        // left is dropped whole.
        if (this.requestId == catalogVersion && kotlin.jvm.internal.Intrinsics.areEqual(vodActivity.typeFilter, contentType)) {
            int requestToken = this.token;
            if (requestToken != 0) {
                // Removing the timeout first keeps it from also settling the tracker for this
                // token.
                vodActivity.mainHandler.removeCallbacks(classTimeout);
                ArrayList ids;
                if (failedFlag.element) {
                    ids = null;
                } else {
                    Iterable loaded = (Iterable) itemsRef.element;
                    // Initial capacity is the collection size when the Iterable is a Collection,
                    // or 10 if not.
                    ids = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(loaded, 10));
                    for (VodItem vodItem : (Iterable<VodItem>) loaded) {
                        ids.add(Integer.valueOf(vodItem.chid));
                    }
                }

                LoadTracker loadStatus = vodActivity.loadStatus;
                loadStatus.getClass();
                if (ids == null) {
                    // Only the tracker's current token settles, and only from PENDING; the
                    // callback is cleared before it is invoked, so it runs at most once.
                    if (requestToken == loadStatus.token && (SyncStatus) loadStatus.status == SyncStatus.PENDING) {
                        loadStatus.status = SyncStatus.UNKNOWN;
                        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) loadStatus.callback;
                        loadStatus.callback = null;
                        if (callback != null) {
                            callback.invoke(Boolean.FALSE);
                        }
                    }
                } else {
                    int currentToken = loadStatus.token;
                    SyncStatus complete = SyncStatus.COMPLETE;
                    // Ids are added only while the tracker is not yet COMPLETE, so a second
                    // delivery for the same token does not add them twice.
                    if (requestToken == currentToken && (SyncStatus) loadStatus.status != complete) {
                        vodActivity.loadedIds.addAll(ids);
                    }

                    // Same guard again; the status is set before the callback runs, so a callback
                    // that checks the tracker already sees COMPLETE.
                    if (requestToken == loadStatus.token && (SyncStatus) loadStatus.status != complete) {
                        loadStatus.status = complete;
                        kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) loadStatus.callback;
                        loadStatus.callback = null;
                        if (callback != null) {
                            callback.invoke(Boolean.TRUE);
                        }
                    }
                }
            }

            // This step does not depend on the token, so it also runs for loads no tracker is
            // waiting on.
            if (!failedFlag.element && !((List) itemsRef.element).isEmpty()) {
                Map categoryLists = vodActivity.categoryLists;
                Object loaded = itemsRef.element;
                String title = tcat.title;
                categoryLists.put(title, loaded);
                // The list is changed on a copy, which then replaces the activity's reference.
                ArrayList categories = new ArrayList<>(vodActivity.categories);
                // New categories are inserted after the first two entries.
                int insertAt = Math.min(2, categories.size());
                // A title already present is not added again, so no selection shift applies below.
                boolean inserted = !categories.contains(title);
                if (inserted) {
                    categories.add(insertAt, title);
                }

                vodActivity.categories = categories;
                boolean firstLoad;
                // Jumping to the new category happens only on the first load of the "movie" type;
                // every other load keeps the user's selection.
                if (vodActivity.firstCategoryLoad && contentType.equals("movie")) {
                    firstLoad = true;
                } else {
                    firstLoad = false;
                }

                int index;
                if (firstLoad) {
                    // The first load selects the category's own position, for example 2 when it
                    // was just added into a list of three or more.
                    index = categories.indexOf(title);
                } else {
                    ChannelAdapter adapter = vodActivity.catAdapter;
                    if (adapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                        throw null;
                    }

                    int selected = adapter.selectedPosition;
                    // When a title is inserted, a selection at or after the insert point moves up
                    // by one. Example: with insertAt 2, selected 2 becomes 3, and selected 1 stays 1.
                    index = inserted && selected >= insertAt ? selected + 1 : selected;
                }

                if (firstLoad) {
                    // Clearing the flag makes every later load keep the current selection instead.
                    vodActivity.firstCategoryLoad = false;
                }

                ChannelAdapter catAdapter = vodActivity.catAdapter;
                if (catAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catAdapter");
                    throw null;
                }

                // The adapter gets the new list together with the position to mark as selected.
                catAdapter.setItems(index, vodActivity.categories);
                if (firstLoad) {
                    // Only the first load opens the category; otherwise just the list is redrawn.
                    vodActivity.showCategory(index, false);
                }
            }
        }
    }
}
