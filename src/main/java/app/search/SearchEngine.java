/*
 * Holds the process-wide search state in static fields: the current SearchConfig, the built feed,
 * the query and result flows, and the coroutine scope all search work runs in. init must run
 * first; it reads the config, registers change listeners on remote config, the channel store and
 * the watch cache, then starts the initial load and a feed rebuild. restartFeedJob keeps a single
 * rebuild job in refreshJob by cancelling the previous one before launching the next.
 */
package app.search;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

import android.content.Context;

import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.config.RemoteConfig;
import app.config.SearchConfig;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;

public abstract class SearchEngine {
    public static volatile boolean initialized;
    public static Job refreshJob;
    /**
     * Stays false if reading the remote config throws in init; HomeFeedLoader then leaves episodes
     * out of the feed.
     */
    public static volatile boolean configLoaded;
    /**
     * Incremented by SearchQueryRunner for each query, giving each SearchQuery its seq.
     */
    public static long searchSeq;
    /**
     * With a SupervisorJob a failing child fails alone, without cancelling the scope or its other
     * jobs; work runs on the Default dispatcher.
     */
    public static final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob((Job) null).plus(Dispatchers.getDefault()));
    public static volatile SearchIndex feed = SearchIndex.EMPTY;
    public static volatile SearchConfig config = SearchConfig.DEFAULT;
    public static final MutableStateFlow<String> queryFlow = StateFlowKt.MutableStateFlow("");
    public static final MutableStateFlow<Long> seqFlow;
    public static final MutableStateFlow<SearchState> resultFlow;
    public static final MutableStateFlow<SearchState> stateFlow;
    public static final Mutex lock;

    static {
        Long initialSeq = 0L;
        seqFlow = StateFlowKt.MutableStateFlow(initialSeq);
        SearchTab initialState = SearchTab.INSTANCE;
        resultFlow = StateFlowKt.MutableStateFlow(initialState);
        // Same object as resultFlow, not a copy; both start at SearchTab.INSTANCE.
        stateFlow = resultFlow;
        lock = MutexKt.Mutex(false);
    }

    /**
     * Rebuilt from the current config on each call, so a config change is seen by the next query.
     */
    public static HashSet enabledTypes() {
        HashSet hashSet = new HashSet<>();
        if (config.includeContinueWatching) {
            hashSet.add(MediaType.CONTINUE_WATCHING);
        }
        if (config.includeLive) {
            hashSet.add(MediaType.LIVE);
        }
        if (config.includeMovies) {
            hashSet.add(MediaType.MOVIE);
        }
        if (config.includeSeries) {
            hashSet.add(MediaType.SERIES);
        }
        if (config.includeEpisodes) {
            hashSet.add(MediaType.EPISODE);
        }
        return hashSet;
    }

    public static void init(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Later calls return at once; addIfAbsent below also keeps a listener from being added
        // twice to the same list.
        if (initialized) {
            return;
        }
        initialized = true;
        SearchConfig searchConfig;
        try {
            RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
            searchConfig = RemoteConfig.currentConfig.search;
            configLoaded = true;
        } catch (Exception e) {
            searchConfig = SearchConfig.DEFAULT;
        }
        config = searchConfig;
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        RemoteConfig.addListener(StoreLambda.UPDATE);
        List channels = ResultsStore.items;
        RefreshAction onChannelsChanged = RefreshAction.REFRESH;
        ResultsStore.listeners.addIfAbsent(onChannelsChanged);
        WatchCacheManager watchCacheManager = WatchCacheManager.INSTANCE;
        RefreshAction onWatchCacheChanged = RefreshAction.RELOAD;
        WatchCache cache = WatchCacheManager.instance;
        // The watch cache listener is added only if a cache instance exists when init runs.
        if (cache != null) {
            cache.listeners.addIfAbsent(onWatchCacheChanged);
        }
        BuildersKt.launch(SearchEngine.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SearchIndexLoadCoroutine());
        restartFeedJob();
    }

    // Cancels any running feed rebuild and starts a new one.
    public static void restartFeedJob() {
        Job previousJob = refreshJob;
        if (previousJob != null) {
            previousJob.cancel(null);
        }
        SearchIndexRebuildCoroutine rebuild = new SearchIndexRebuildCoroutine();
        refreshJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, rebuild);
    }
}
