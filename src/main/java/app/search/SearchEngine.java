/*
 * Holds global search state: the current SearchConfig, the latest SearchIndex feed, and state
 * flows for the query text, the sequence number and the search result. init works once per
 * process. It reads the search config from RemoteConfig, falling back to defaults, then registers
 * refresh listeners on remote config, the channel store and the watch cache. Finally it launches a
 * load coroutine and a first feed rebuild through restartFeedJob. enabledTypes turns the current
 * config flags into the set of media types a query may return.
 */
package app.search;

import B2.K;
import B2.q0_2;
import B2.w0_2;

import E2.StateFlowImpl;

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
    public static w0_2 refreshJob;
    public static volatile boolean configLoaded;
    /**
     * Incremented by each query run, so every query, even one that is never searched, gets a new
     * number.
     */
    public static long searchSeq;
    public static final G2.e_2 scope = B2.C_2.b(V2.l_2.t0(B2.C_2.c(), K.a));
    public static volatile SearchIndex feed = SearchIndex.EMPTY;
    public static volatile SearchConfig config = SearchConfig.DEFAULT;
    public static final StateFlowImpl queryFlow = new StateFlowImpl("");
    public static final StateFlowImpl seqFlow;
    public static final StateFlowImpl resultFlow;
    public static final StateFlowImpl stateFlow;
    public static final K2.d_2 lock;

    static {
        Long initialSeq = 0L;
        seqFlow = new StateFlowImpl(initialSeq);
        SearchTab initialState = SearchTab.INSTANCE;
        resultFlow = new StateFlowImpl(initialState);
        // stateFlow is the same object as resultFlow, not a second flow; both start at SearchTab.
        stateFlow = resultFlow;
        lock = K2.e_2.a();
    }

    /**
     * Reads config on every call, so it follows the latest config; example: with only live and
     * movies enabled it returns {LIVE, MOVIE}.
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
        // The flag is set before any work, so later calls return immediately even if the steps
        // below throw.
        if (initialized) {
            return;
        }
        initialized = true;
        SearchConfig searchConfig;
        try {
            RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
            searchConfig = RemoteConfig.currentConfig.search;
        } catch (Exception e) {
            searchConfig = SearchConfig.DEFAULT;
        }
        config = searchConfig;
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        RemoteConfig.addListener(ConfigRefreshAction.ON_CONFIG_CHANGED);
        List channels = ResultsStore.items;
        RefreshAction onChannelsChanged = RefreshAction.ON_CHANNELS_CHANGED;
        ResultsStore.listeners.addIfAbsent(onChannelsChanged);
        WatchCacheManager watchCacheManager = WatchCacheManager.INSTANCE;
        RefreshAction onWatchCacheChanged = RefreshAction.ON_WATCH_CACHE_CHANGED;
        WatchCache cache = WatchCacheManager.cache;
        // If the watch cache does not exist yet, no watch-cache listener is attached here.
        if (cache != null) {
            cache.listeners.addIfAbsent(onWatchCacheChanged);
        }
        B2.C_2.p(SearchEngine.scope, null, null, new SearchIndexLoadCoroutine(2, null), 3);
        restartFeedJob();
    }

    // Cancels any running feed rebuild and starts a new one.
    public static void restartFeedJob() {
        q0_2 previousJob = refreshJob;
        if (previousJob != null) {
            previousJob.b(null);
        }
        SearchIndexRebuildCoroutine rebuild = new SearchIndexRebuildCoroutine(2, null);
        refreshJob = B2.C_2.p(scope, null, null, rebuild, 3);
    }
}
