/*
 * Runs one of two deferred steps of live-catalog loading, chosen by the constructor that built it.
 * Mode 0 only posts a ConfigCheckRunnable to the UI thread with the sync manager and two tasks.
 * Mode 1 copies a category mapping result into the activity, marks channels as adult when any of
 * their ids is in the result's adult set, gives global search its own copy of the channel list,
 * and decides from the category counts whether the live grid is ready or which failure to record.
 * It then logs a twelve-field summary and sets two crash-report keys.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.config.LiveCatalogConfig;
import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.iptv.CatMapResult;
import app.iptv.FetchOutcome;
import app.search.ResultsStore;
import app.sync.ProfileSyncManager;
import app.util2.AppUtils;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import tv.eagle.ott.MainActivity;

public final class LiveCategoriesLoader extends Lambda implements Function0 {
    /**
     * 0 for the UI-thread hand-off, 1 for applying a category result; invoke sends any value other
     * than 0 down the apply path.
     */
    public final int state;
    public final MainActivity activity;
    public final long startTimeMs;
    /**
     * These three fields hold different types in each mode and are cast back in invoke, so they
     * must match what the chosen constructor stored.
     */
    public final Object catalog;
    public final Object source;
    public final Object channels;

    /**
     * Mode 0: catalog holds the sync manager, source the primary task and channels the secondary
     * task.
     */
    public LiveCategoriesLoader(long startTimeMs, ProfileSyncManager syncManager, Function0 primaryTask, Function0 secondaryTask, MainActivity activity) {
        super(0);
        this.state = 0;
        this.activity = activity;
        this.startTimeMs = startTimeMs;
        this.catalog = syncManager;
        this.source = primaryTask;
        this.channels = secondaryTask;
    }

    /**
     * Mode 1: catalog holds the mapping result, source the live-catalog config and channels the
     * channel list whose size is logged.
     */
    public LiveCategoriesLoader(MainActivity activity, final CatMapResult catResult, final LiveCatalogConfig source, final ArrayList channels, final long startTimeMs) {
        super(0);
        this.state = 1;
        this.activity = activity;
        this.catalog = catResult;
        this.source = source;
        this.channels = channels;
        this.startTimeMs = startTimeMs;
    }

    @Override
    public final Object invoke() {
        int n = 0;
        switch (state) {
            case 0: {
                final MainActivity activity = this.activity;
                final Object catalog = this.catalog;
                final Object source = this.source;
                final Object channels = this.channels;
                // Does no work on the current thread; all five values go to the runnable, which
                // then runs on the UI thread.
                activity.runOnUiThread(new ConfigCheckRunnable(this.startTimeMs, (ProfileSyncManager)catalog, (Function0)source, (Function0)channels, this.activity));
                return Unit.INSTANCE;
            }
            default: {
                // The activity's category map is emptied before being refilled, so categories
                // missing from this result do not survive from an earlier load.
                this.activity.categoryChannels.clear();
                this.activity.categoryChannels.putAll(((CatMapResult)this.catalog).catMap);
                this.activity.categories = ((CatMapResult)this.catalog).catNames;
                this.activity.adultCategoryTitles = ((CatMapResult)this.catalog).adultCatTitles;
                final MainActivity activity2 = this.activity;
                final Set adultChids = ((CatMapResult)this.catalog).adultChids;
                activity2.adultChannelIds = adultChids;
                // The channel list is rewritten only when there are adult ids; with none,
                // allChannels stays as it was.
                if (!adultChids.isEmpty()) {
                    final List adultTerms = AdultContentFilter.KEYWORDS;
                    final ArrayList allChannels = this.activity.allChannels;
                    final Set blockedCats = ((CatMapResult)this.catalog).adultChids;
                    ArrayList list = allChannels;
                    if (!blockedCats.isEmpty()) {
                        final ArrayList list2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(allChannels, 10));
                        for (final Object next : allChannels) {
                            final Channel channel = (Channel)next;
                            List variantChids;
                            // A channel with no variant ids is checked by its own chid alone.
                            if (!channel.variantChids.isEmpty()) {
                                variantChids = channel.variantChids;
                            }
                            else {
                                variantChids = AppUtils.listOf(channel.chid);
                            }
                            Object next2 = next;
                            if (!channel.adult) {
                                final Iterable iterable = variantChids;
                                boolean matched = false;
                                search: {
                                    // An empty id list never matches, and channels already flagged
                                    // adult are kept unchanged.
                                    if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                                        for (final Object next3 : iterable) {
                                            final int n2 = ((Number)next3).intValue();
                                            if (blockedCats.contains(n2)) {
                                                matched = true;
                                                break search;
                                            }
                                        }
                                    }
                                    matched = false;
                                }
                                if (matched) {
                                    // any blocked chid marks the channel as adult
                                    next2 = Channel.copy$default(channel, null, null, null, null, null, true, 6143);
                                }
                            }
                            list2.add(next2);
                        }
                        list = list2;
                    }

                    this.activity.allChannels.clear();
                    this.activity.allChannels.addAll(list);
                }
                // The list is copied, so later edits to allChannels do not reach the search
                // results until this runs again.
                final List items = ResultsStore.items;
                final ArrayList allChannels2 = this.activity.allChannels;
                // The results store (the global search) gets the list whether or not a chid is
                // blocked, as its own copy, so later edits to allChannels do not change it.
                ResultsStore.setItems(new ArrayList(allChannels2));
                final LiveCatalogConfig liveCatalogConfig = (LiveCatalogConfig)this.source;
                int n2;
                // Curation counts as active only when it is enabled and lists at least one
                // category; this decides which failure an empty result reports.
                if (liveCatalogConfig.enabled && !liveCatalogConfig.categories.isEmpty()) {
                    n2 = 1;
                }
                else {
                    n2 = 0;
                }
                final MainActivity activity3 = this.activity;
                final CatMapResult catResult = (CatMapResult)this.catalog;
                // Counts the channels under each category name, using 0 for a name the map has no
                // list for.
                final ArrayList list3 = new ArrayList<Integer>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(catResult.catNames, 10));
                for (final Object next4 : catResult.catNames) {
                    final List list4 = (List)catResult.catMap.get(next4);
                    int size;
                    if (list4 != null) {
                        size = list4.size();
                    }
                    else {
                        size = 0;
                    }
                    list3.add(size);
                }
                boolean anyFilled = false;
                for (final Object count : list3) {
                    if (((Number)count).intValue() > 0) {
                        anyFilled = true;
                        break;
                    }
                }
                FetchOutcome catalogFailure;
                if (!anyFilled) {
                    if (n2 != 0) {
                        catalogFailure = FetchOutcome.CURATION_EMPTY;
                    }
                    else {
                        catalogFailure = FetchOutcome.PARSE_EMPTY;
                    }
                }
                else {
                    catalogFailure = null;
                }
                activity3.catalogFailure = catalogFailure;
                final MainActivity activity4 = this.activity;
                // The grid is ready exactly when no failure was recorded.
                activity4.liveGridReady = (activity4.catalogFailure == null);
                final Pair[] array = new Pair[12];
                final String liveCatalogEnabled = "liveCatalogEnabled";
                final Boolean enabled2 = ((LiveCatalogConfig)this.source).enabled;
                final Pair pair3 = new Pair(liveCatalogEnabled, enabled2);
                array[0] = pair3;
                final String restPolicy = ((LiveCatalogConfig)this.source).restPolicy;
                final Pair pair4 = new Pair("restPolicy", restPolicy);
                array[1] = pair4;
                // This is the list given to the constructor, not activity.allChannels, so the
                // logged count is the input size before any adult rewrite.
                final List allChannels3 = (List)this.channels;
                final Integer size2 = allChannels3.size();
                final Pair pair5 = new Pair("allChannels", size2);
                array[2] = pair5;
                final Integer visibleChannels = ((CatMapResult)this.catalog).visibleChannels;
                final Pair pair6 = new Pair("visibleChannels", visibleChannels);
                array[3] = pair6;
                final List list5 = ((CatMapResult)this.catalog).catNames;
                final Integer size3 = list5.size();
                final Pair pair7 = new Pair("catNamesCount", size3);
                array[4] = pair7;
                final List list6 = (List)((CatMapResult)this.catalog).catMap.get("TODOS");
                final Integer size4 = list6 != null ? list6.size() : 0;
                final Pair pair8 = new Pair("todosCount", size4);
                array[5] = pair8;
                final Integer emptyCategories = ((CatMapResult)this.catalog).emptyCategories;
                final Pair pair9 = new Pair("emptyCategoriesCount", emptyCategories);
                array[6] = pair9;
                final Integer matchedCurated = ((CatMapResult)this.catalog).matchedCurated;
                final Pair pair10 = new Pair("matchedCurated", matchedCurated);
                array[7] = pair10;
                final Integer unmatchedRest = ((CatMapResult)this.catalog).unmatchedRest;
                final Pair pair11 = new Pair("unmatchedRest", unmatchedRest);
                array[8] = pair11;
                final Boolean liveGridReady = this.activity.liveGridReady;
                final Pair pair12 = new Pair("liveGridReady", liveGridReady);
                array[9] = pair12;
                final FetchOutcome catalogFailure2 = this.activity.catalogFailure;
                String name;
                if (catalogFailure2 != null) {
                    name = catalogFailure2.name();
                }
                else {
                    name = null;
                }
                final Pair pair13 = new Pair("catalogFailure", name);
                array[10] = pair13;
                final String s = "durationMs";
                final long startTimeMs = this.startTimeMs;
                final long currentTimeMillis = System.currentTimeMillis();
                // Elapsed wall-clock time, so startTimeMs has to come from
                // System.currentTimeMillis for this to mean anything.
                final Long value = currentTimeMillis - startTimeMs;
                final Pair pair14 = new Pair(s, value);
                array[11] = pair14;
                FlightRecorder.log("LIVE_CATEGORIES_RESULT", kotlin.collections.MapsKt.mapOf(array));
                final String currentSessionId = CrashDiagnostics.currentSessionId;
                final String s2 = "live_categories_count";
                final long n3 = ((CatMapResult)this.catalog).catNames.size();
                CrashDiagnostics.setCustomLongKey(n3, s2);
                final String s3 = "live_todos_count";
                final List list7 = (List)((CatMapResult)this.catalog).catMap.get("TODOS");
                int size5 = n;
                if (list7 != null) {
                    size5 = list7.size();
                }
                final long n4 = size5;
                CrashDiagnostics.setCustomLongKey(n4, s3);
                return Unit.INSTANCE;
            }
        }
    }
}
