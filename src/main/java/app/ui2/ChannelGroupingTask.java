/*
 * Turns a channel snapshot into named channel groups and then applies the result, with kind
 * choosing which of the two steps run performs. The kind-0 instance reads the channel list, the
 * favorites set and the catalog config, and builds a LinkedHashMap from group name to channel list
 * plus the counts and restricted ids packed into a CatMapResult. It then posts a kind-1 instance
 * to mainActivity.mainHandler carrying that result, the same requestId, onDone, config and the
 * original channel list. The kind-1 instance hands the result to a LiveCategoriesLoader and onDone
 * only if the activity's SequenceGate still treats requestId as the newest unapplied request. The
 * snapshot field is shared: it holds the favorites set for kind 0 and the CatMapResult for kind 1.
 */
package app.ui2;

import java.util.Map;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.config.LcCategory;
import app.config.LcOverride;
import app.config.LiveCatalogConfig;
import app.filter.ChannelFilter;
import app.iptv.CatMapResult;
import app.sync.SequenceGate;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import tv.eagle.ott.MainActivity;

public final class ChannelGroupingTask implements Runnable {
    /**
     * Set to 0 by the grouping constructor and to 1 by the applying constructor; run treats any
     * value other than 0 as the applying step.
     */
    public final int kind;
    public final MainActivity activity;
    public final LiveCatalogConfig channelConfig;
    public final ArrayList channels;
    public final Function0 onDone;
    /**
     * Carried unchanged from the grouping step to the applying step, where it is checked against
     * the SequenceGate's current and lastApplied values.
     */
    public final int requestId;
    /**
     * Typed as Object because it holds a different thing per kind; run casts it to HashSet for
     * kind 0 and to CatMapResult for kind 1, so pairing a kind with the other payload fails at the
     * cast.
     */
    public final Object snapshot;
    /**
     * Never read here except to pass it on, first to the kind-1 task and then to
     * LiveCategoriesLoader.
     */
    public final long startTime;

    /**
     * Grouping constructor: the favorites set is matched against String.valueOf(chid), so it must
     * hold channel ids as decimal strings.
     */
    public ChannelGroupingTask(MainActivity mainActivity, ArrayList arrayList, HashSet hashSet, LiveCatalogConfig liveCatalogConfig, int i, Function0 function0, long j) {
        this.kind = 0;
        this.activity = mainActivity;
        this.channels = arrayList;
        this.snapshot = hashSet;
        this.channelConfig = liveCatalogConfig;
        this.requestId = i;
        this.onDone = function0;
        this.startTime = j;
    }

    /**
     * Applying constructor, built by the grouping step once the CatMapResult is ready.
     */
    public ChannelGroupingTask(MainActivity mainActivity, int i, Function0 function0, CatMapResult catMapResult, LiveCatalogConfig liveCatalogConfig, ArrayList arrayList, long j) {
        this.kind = 1;
        this.activity = mainActivity;
        this.requestId = i;
        this.onDone = function0;
        this.snapshot = catMapResult;
        this.channelConfig = liveCatalogConfig;
        this.channels = arrayList;
        this.startTime = j;
    }

    @Override
    public final void run() {
        Object obj = this.snapshot;
        switch (this.kind) {
            case 0: {
                // Builds the category map in the background, then hands the result to the main thread.
                int i = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                ArrayList arrayList = this.channels;
                Intrinsics.checkNotNullParameter(arrayList, "$channelsSnapshot");
                Set favorites = (HashSet) obj;
                Intrinsics.checkNotNullParameter(favorites, "$favSnapshot");
                LiveCatalogConfig liveCatalogConfig = this.channelConfig;
                Intrinsics.checkNotNullParameter(liveCatalogConfig, "$lc");
                Function0 function0 = this.onDone;
                Intrinsics.checkNotNullParameter(function0, "$onDone");
                // accountId becomes the map key of the favorites group; a null value fails the
                // check right below.
                String str = mainActivity.accountId;
                Intrinsics.checkNotNullParameter(str, "favCat");
                List categories;
                CatMapResult catMapResult;
                ArrayList resultChannels;
                // The catalog path runs only when the config is enabled and lists at least one
                // category; otherwise the else branch groups channels by each channel's own cats
                // list.
                if (liveCatalogConfig.enabled && !(categories = liveCatalogConfig.categories).isEmpty()) {
                    LinkedHashMap grouped = new LinkedHashMap<>();
                    ChannelFilter channelFilter = new ChannelFilter(liveCatalogConfig);
                    ArrayList visible = new ArrayList<>();
                    Iterator iterator = arrayList.iterator();
                    Map overrides;
                    // Filter pass: excluded channels are dropped, an override with hidden set
                    // drops the channel, and a non-blank rename swaps in a renamed channel;
                    // survivors keep their snapshot order in visible.
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        overrides = liveCatalogConfig.overrides;
                        if (!hasNext) {
                            break;
                        }
                        Channel channel = (Channel) iterator.next();
                        if (!channelFilter.isExcluded(channel)) {
                            LcOverride override = (LcOverride) overrides.get(channel.chid);
                            if (override != null) {
                                if (override.hidden) {
                                    channel = null;
                                } else {
                                    String name = override.rename;
                                    if (name != null && !StringsKt.isBlank(name)) {
                                        // Only the local variable takes the renamed channel, so
                                        // the element stored in the snapshot list is not replaced.
                                        channel = Channel.copy$default(channel, override.rename, null, null, null, null, false, 8190);
                                    }
                                }
                            }
                            if (channel != null) {
                                visible.add(channel);
                            }
                        }
                    }
                    // Maps every variant id to the first visible channel that lists it, because
                    // putIfAbsent keeps the earliest entry; if two channels share variant id 10,
                    // the one earlier in visible wins.
                    HashMap byId = new HashMap<>(visible.size() * 2);
                    // Holds the channels placed by an override's category value, used below for
                    // configured categories that list no chids of their own.
                    HashMap byCategory = new HashMap<>();
                    for (Channel channel : (ArrayList<Channel>) visible) {
                        Intrinsics.checkNotNull(channel);
                        List ids = CacheUtils.getVariantChidsOrDefault(channel);
                        for (Number number : (List<Number>) ids) {
                            byId.putIfAbsent(number.intValue(), channel);
                        }
                        // A channel with one id needs one override lookup; with several variant
                        // ids, their category names are collected into a LinkedHashSet first so
                        // the channel enters each category once, e.g. ids 10 and 11 both
                        // overriding to "News" add it to "News" a single time.
                        if (ids.size() == 1) {
                            LcOverride override = (LcOverride) overrides.get(((Number) ids.get(0)).intValue());
                            if (override != null) {
                                String category = override.category;
                                if (category != null) {
                                    Object bucket = byCategory.get(category);
                                    if (bucket == null) {
                                        bucket = new ArrayList<>();
                                        byCategory.put(category, bucket);
                                    }
                                    ((ArrayList) bucket).add(channel);
                                }
                            }
                        } else {
                            AbstractCollection categoryNames = new LinkedHashSet<>();
                            for (Number number : (List<Number>) ids) {
                                LcOverride override = (LcOverride) overrides.get(number.intValue());
                                if (override != null) {
                                    String category = override.category;
                                    if (category != null) {
                                        categoryNames.add(category);
                                    }
                                }
                            }
                            for (String categoryName : (AbstractCollection<String>) categoryNames) {
                                Intrinsics.checkNotNull(categoryName);
                                Object bucket = byCategory.get(categoryName);
                                if (bucket == null) {
                                    bucket = new ArrayList<>();
                                    byCategory.put(categoryName, bucket);
                                }
                                ((ArrayList) bucket).add(channel);
                            }
                        }
                    }
                    HashSet seenIds = new HashSet<>();
                    ArrayList assigned = new ArrayList<>();
                    LinkedHashMap categoryMap = new LinkedHashMap<>();
                    HashSet restrictedIds = new HashSet<>();
                    HashSet restrictedCategories = new HashSet<>();
                    int emptyCount = 0;
                    // Categories are processed in config order; blocked ones are skipped entirely
                    // and do not count toward emptyCount.
                    for (LcCategory lcCategory : (List<LcCategory>) categories) {
                        if (!lcCategory.blocked) {
                            List channelIds = lcCategory.chids;
                            List members;
                            // Explicit chids are resolved through byId, unknown ids are skipped,
                            // and duplicates are removed by the resolved channel's chid, so chids
                            // 10 and 11 that both map to the channel with chid 10 list it once.
                            if (!channelIds.isEmpty()) {
                                HashSet added = new HashSet<>();
                                ArrayList ordered = new ArrayList<>(channelIds.size());
                                members = ordered;
                                for (Number number : (List<Number>) channelIds) {
                                    Channel channel = (Channel) byId.get(number.intValue());
                                    if (channel == null) {
                                        continue;
                                    }
                                    if (added.add(channel.chid)) {
                                        ordered.add(channel);
                                    }
                                }
                            } else {
                                // With no explicit chids, the category is filled from byCategory
                                // under the category's id, i.e. the channels whose override
                                // category equals that id.
                                members = (ArrayList) byCategory.get(lcCategory.id);
                                if (members == null) {
                                    members = EmptyList.INSTANCE;
                                }
                            }
                            boolean restricted = lcCategory.adult;
                            String title = lcCategory.title;
                            // A category counts as restricted when its adult flag is set or its
                            // title passes AdultContentFilter.isAdultTitle.
                            boolean restrictedCategory = restricted || AdultContentFilter.isAdultTitle(title);
                            // Non-empty categories are stored by title; a later category with the
                            // same title replaces the earlier list but keeps the earlier position
                            // in the LinkedHashMap.
                            if (!members.isEmpty()) {
                                categoryMap.put(title, new ArrayList<>(members));
                                if (restrictedCategory) {
                                    restrictedCategories.add(title);
                                }
                                for (Channel channel : (List<Channel>) members) {
                                    // assigned collects each channel once, in the order of the
                                    // first category that holds it.
                                    if (seenIds.add(channel.chid)) {
                                        assigned.add(channel);
                                    }
                                    if (restrictedCategory) {
                                        // All variant ids of a channel in a restricted category
                                        // are recorded, so the same channel reached through
                                        // another variant is also caught later.
                                        restrictedIds.addAll(CacheUtils.getVariantChidsOrDefault(channel));
                                    }
                                }
                            } else {
                                // Counts enabled categories that resolved to no channels; they add
                                // no group.
                                emptyCount++;
                            }
                        }
                    }
                    // Visible channels that no category took, kept in visible order.
                    ArrayList unassigned = new ArrayList<>();
                    for (Object o : visible) {
                        if (!seenIds.contains(((Channel) o).chid)) {
                            unassigned.add(o);
                        }
                    }
                    // A restPolicy of "hide" suppresses the group of unassigned channels; any
                    // other value shows it when it is non-empty.
                    boolean hideUnassigned = Intrinsics.areEqual(liveCatalogConfig.restPolicy, "hide");
                    ArrayList favoriteChannels = new ArrayList<>();
                    // Favorites here are drawn only from assigned channels, so a favorite that no
                    // category holds is left out of the favorites group.
                    for (Object o : assigned) {
                        if (favorites.contains(String.valueOf(((Channel) o).chid))) {
                            favoriteChannels.add(o);
                        }
                    }
                    if (!favoriteChannels.isEmpty()) {
                        grouped.put(str, new ArrayList<>(favoriteChannels));
                    }
                    grouped.put("TODOS", new ArrayList<>(assigned));
                    for (Map.Entry entry : (Set<Map.Entry>) categoryMap.entrySet()) {
                        grouped.put((String) entry.getKey(), (ArrayList) entry.getValue());
                    }
                    if (!hideUnassigned && !unassigned.isEmpty()) {
                        String otherName = liveCatalogConfig.restTitle;
                        // A blank restTitle falls back to the name "Outros".
                        grouped.put(StringsKt.isBlank(otherName) ? "Outros" : otherName, new ArrayList<>(unassigned));
                    }
                    // Channels sharing an id with a restricted category get marked restricted everywhere.
                    if (!restrictedIds.isEmpty()) {
                        for (Map.Entry entry : (Set<Map.Entry>) grouped.entrySet()) {
                            List value = (List) entry.getValue();
                            int size = value.size();
                            // Each list is scanned by index so an entry can be replaced in place
                            // with a copy marked adult; the inner do-while leaves through continue
                            // outer when no variant id is restricted, so reaching the replacement
                            // means a match.
                            outer: for (int k = 0; k < size; k++) {
                                Channel channel = (Channel) value.get(k);
                                if (!channel.adult) {
                                    List ids = CacheUtils.getVariantChidsOrDefault(channel);
                                    if (!(ids instanceof Collection) || !ids.isEmpty()) {
                                        Iterator idIterator = ids.iterator();
                                        do {
                                            if (!idIterator.hasNext()) {
                                                continue outer;
                                            }
                                        } while (!restrictedIds.contains(((Number) idIterator.next()).intValue()));
                                        // Replacing the element in these lists touches only the
                                        // lists built above, since every list in grouped was newly
                                        // allocated in this run.
                                        value.set(k, Channel.copy$default(channel, null, null, null, null, null, true, 6143));
                                    }
                                }
                            }
                        }
                    }
                    Iterable keys = grouped.keySet();
                    Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                    ArrayList categoryNames = new ArrayList<>();
                    for (Object key : keys) {
                        if (!Intrinsics.areEqual((String) key, "TODOS")) {
                            categoryNames.add(key);
                        }
                    }
                    // Counts passed along: visible channels, empty categories, assigned and
                    // unassigned channels; the channel list handed on is the unfiltered snapshot,
                    // not visible.
                    catMapResult = new CatMapResult(grouped, categoryNames, restrictedCategories, visible.size(), emptyCount, assigned.size(), unassigned.size(), restrictedIds);
                    resultChannels = arrayList;
                } else {
                    LinkedHashMap grouped = new LinkedHashMap<>();
                    ArrayList favoriteChannels = new ArrayList<>();
                    Iterator iterator = arrayList.iterator();
                    while (iterator.hasNext()) {
                        Object o = iterator.next();
                        if (favorites.contains(String.valueOf(((Channel) o).chid))) {
                            favoriteChannels.add(o);
                        }
                    }
                    if (!favoriteChannels.isEmpty()) {
                        grouped.put(str, new ArrayList<>(favoriteChannels));
                    }
                    grouped.put("TODOS", new ArrayList<>(resultChannels = arrayList));
                    for (Channel channel : (ArrayList<Channel>) resultChannels) {
                        for (String group : (List<String>) channel.cats) {
                            Object bucket = grouped.get(group);
                            if (bucket == null) {
                                bucket = new ArrayList<>();
                                grouped.put(group, bucket);
                            }
                            ((List) bucket).add(channel);
                        }
                    }
                    Iterable keys = grouped.keySet();
                    Intrinsics.checkNotNullExpressionValue(keys, "<get-keys>(...)");
                    ArrayList categoryNames = new ArrayList<>();
                    for (Object key : keys) {
                        if (!Intrinsics.areEqual((String) key, "TODOS")) {
                            categoryNames.add(key);
                        }
                    }
                    HashSet restrictedIds = new HashSet<>();
                    // Restricted ids in the fallback: a channel adds all its variant ids when it
                    // is flagged adult or when any of its cats has an adult title; the do-while
                    // moves to the next channel when no title matches.
                    outer: for (Channel channel : (ArrayList<Channel>) resultChannels) {
                        if (!channel.adult) {
                            List groups = channel.cats;
                            if (groups instanceof Collection && groups.isEmpty()) {
                                continue;
                            }
                            Iterator groupIterator = groups.iterator();
                            do {
                                if (!groupIterator.hasNext()) {
                                    continue outer;
                                }
                            } while (!AdultContentFilter.isAdultTitle((String) groupIterator.next()));
                        }
                        restrictedIds.addAll(CacheUtils.getVariantChidsOrDefault(channel));
                    }
                    // No configured categories exist here, so restricted categories is empty,
                    // empty and unassigned counts are 0, and visible and assigned counts both
                    // equal the snapshot size.
                    catMapResult = new CatMapResult(grouped, categoryNames, EmptySet.INSTANCE, resultChannels.size(), 0, resultChannels.size(), 0, restrictedIds);
                }
                // The result is applied by a kind-1 task posted to the main handler, keeping the
                // same requestId so the gate can reject it if a newer request started meanwhile.
                mainActivity.mainHandler.post(new ChannelGroupingTask(mainActivity, this.requestId, function0, catMapResult, liveCatalogConfig, resultChannels, this.startTime));
                return;
            }
            default: {
                // Applies the result only if this request is still the latest one.
                int i2 = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                Function0 function02 = this.onDone;
                Intrinsics.checkNotNullParameter(function02, "$onDone");
                CatMapResult catMapResult2 = (CatMapResult) obj;
                Intrinsics.checkNotNullParameter(catMapResult2, "$result");
                LiveCatalogConfig liveCatalogConfig2 = this.channelConfig;
                Intrinsics.checkNotNullParameter(liveCatalogConfig2, "$lc");
                ArrayList arrayList3 = this.channels;
                Intrinsics.checkNotNullParameter(arrayList3, "$channelsSnapshot");
                // The loader is created before the gate check but runs only when the check passes.
                LiveCategoriesLoader liveCategoriesLoader = new LiveCategoriesLoader(mainActivity2, catMapResult2, liveCatalogConfig2, arrayList3, this.startTime);
                SequenceGate sequenceGate = mainActivity2.loginFlow;
                sequenceGate.getClass();
                int i3 = sequenceGate.current;
                int i4 = this.requestId;
                // Applies only when this id equals the gate's current id, is above lastApplied,
                // and the guard returns true; with current 5 and lastApplied 4, request 5 applies
                // and sets lastApplied to 5, while a late request 4 or a second delivery of 5 is
                // dropped.
                if (i4 == i3 && i4 > sequenceGate.lastApplied && ((Boolean) ((Function0) sequenceGate.guard).invoke()).booleanValue()) {
                    // lastApplied is updated before the loader, onDone and onApplied run, so the
                    // same id cannot be applied twice even if one of those calls throws.
                    sequenceGate.lastApplied = i4;
                    liveCategoriesLoader.invoke();
                    function02.invoke();
                    ((Function0) sequenceGate.onApplied).invoke();
                    return;
                }
                return;
            }
        }
    }
}
