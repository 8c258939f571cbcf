package app.search;

import android.util.Log;

import app.cache2.ContinueWatchingEntry;
import app.cache2.WatchCacheManager;
import app.config.AppConfig;
import app.config.LcCategory;
import app.config.RemoteConfig;
import app.config.SearchConfig;
import app.config.VcCategory;
import app.crash.diagnostics.FlightRecorder;
import app.dns.EpisodeLite;
import app.dns.EpisodesIndex;
import app.dns.VodDataKt;
import app.ui2.AdultContentFilter;
import app.ui2.Channel;
import app.ui2.EpisodeLight;
import app.ui2.VodIndexCache;
import app.ui2.VodLight;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds the complete search index for one rebuild from live channels, movie and series titles,
 * their episodes and continue-watching entries, and tags the result with the seq it was created
 * with.
 */
public final class HomeFeedLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final long $seq;

    /**
     * seq is only carried through to the SearchIndex this loader returns.
     */
    public HomeFeedLoader(long seq, Continuation continuation) {
        super(2, continuation);
        this.$seq = seq;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        CoroutineScope coroutineScope = (CoroutineScope) o;
        return ((HomeFeedLoader) create(coroutineScope, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // A fresh instance is made per invocation, and seq is the only state it takes over.
        return new HomeFeedLoader(this.$seq, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        long seq = this.$seq;
        kotlinx.coroutines.CoroutineScope scope = SearchEngine.scope;
        SearchConfig searchConfig;
        if (SearchEngine.configLoaded) {
            searchConfig = SearchEngine.config;
        } else {
            // Until the remote config is loaded, episodes are left out of the feed.
            SearchConfig current = SearchEngine.config;
            boolean enabled = current.enabled;
            int minQueryLength = current.minQueryLength;
            int debounceMs = current.debounceMs;
            int maxResults = current.maxResults;
            boolean includeLive = current.includeLive;
            boolean includeMovies = current.includeMovies;
            boolean includeSeries = current.includeSeries;
            boolean includeContinueWatching = current.includeContinueWatching;
            // Every field of the current config is copied unchanged except the one passed as
            // false.
            searchConfig = new SearchConfig(enabled, minQueryLength, debounceMs, maxResults, includeLive,
                    includeMovies, includeSeries, false, includeContinueWatching);
        }
        Intrinsics.checkNotNullParameter(searchConfig, "cfg");
        if (searchConfig.includeEpisodes) {
            ConcurrentHashMap titlesById = VodIndexCache.titlesById;
            // The episode index is fetched at most once per process. initialized becomes true only
            // after a successful fetch, so a null index or an exception leaves it false and the
            // next rebuild tries the network again.
            if (!VodIndexCache.initialized) {
                long currentTimeMillis = System.currentTimeMillis();
                FlightRecorder.log2("VOD_INDEX_START",
                        kotlin.collections.MapsKt.mapOf(new Pair("indexType", "episodes"), new Pair("source", "network")));
                try {
                    EpisodesIndex index = VodDataKt.fetchEpisodesIndex();
                    if (index != null) {
                        // Group the fetched episodes by their series id.
                        HashMap byChid = new HashMap<>();
                        // Episodes keep their fetch order within each series, and repeated
                        // season/episode pairs are not merged here.
                        for (EpisodeLite episodeLite : (List<EpisodeLite>) index.episodes) {
                            Integer chid = episodeLite.chid;
                            Object existing = byChid.get(chid);
                            if (existing == null) {
                                ArrayList list = new ArrayList<>();
                                byChid.put(chid, list);
                                existing = list;
                            }
                            ((List) existing).add(new EpisodeLight(episodeLite.season, episodeLite.episode,
                                    episodeLite.label));
                        }
                        // byKey is cleared only when a non-null index arrived, so a failed fetch
                        // leaves the previous contents in place.
                        VodIndexCache.byKey.clear();
                        for (Map.Entry entry : (Set<Map.Entry>) byChid.entrySet()) {
                            int intValue = ((Number) entry.getKey()).intValue();
                            List value = (List) entry.getValue();
                            Integer key = intValue;
                            VodIndexCache.byKey.put(key, value);
                        }
                        // Set only after byKey is fully refilled, so a reader that sees it true
                        // also sees the new lists.
                        VodIndexCache.initialized = true;
                        Log.i("EagleVod", "VodIndex: epis\u00f3dios carregados (" + index.episodes.size() + ")");
                        Pair indexType = new Pair("indexType", "episodes");
                        Pair resultPair = new Pair("result", "success");
                        Integer count = index.episodes.size();
                        Pair countPair = new Pair("count", count);
                        Pair source = new Pair("source", "network");
                        Pair detail = new Pair("detail", null);
                        Pair bytes = new Pair("bytes", null);
                        // Covers both the network fetch and the grouping.
                        Long durationMs = System.currentTimeMillis() - currentTimeMillis;
                        FlightRecorder.log2("VOD_INDEX_RESULT",
                                kotlin.collections.MapsKt.mapOf(indexType, resultPair, countPair, source, detail, bytes,
                                new Pair("durationMs", durationMs)));
                    } else {
                        FlightRecorder.log2("VOD_INDEX_ERROR",
                                kotlin.collections.MapsKt.mapOf(new Pair("indexType", "episodes"), new Pair("stage", "fetch"),
                                new Pair("exceptionClass", null), new Pair("safeErrorCode", null),
                                new Pair("detail", "null_index")));
                    }
                } catch (Exception e) {
                    Log.w("EagleVod", "VodIndex.loadEpisodes falhou: ".concat(e.getClass().getSimpleName()));
                    Pair indexType = new Pair("indexType", "episodes");
                    Pair stage = new Pair("stage", "load");
                    String simpleName = e.getClass().getSimpleName();
                    FlightRecorder.log2("VOD_INDEX_ERROR",
                            kotlin.collections.MapsKt.mapOf(indexType, stage, new Pair("exceptionClass", simpleName),
                            new Pair("safeErrorCode", null), new Pair("detail", null)));
                }
            }
        }
        // seenIds holds stableIds already added. The first item with a given id wins, so live
        // channels take precedence over VOD entries, and both over continue-watching entries.
        ArrayList items = new ArrayList<>(4096);
        HashSet seenIds = new HashSet<>();
        RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
        AppConfig appConfig = RemoteConfig.currentConfig;
        // Titles of adult-flagged categories are collected so that items count as adult when they
        // sit in such a category, even if their own flag is not set.
        Iterable liveCategories = appConfig.liveCatalog.categories;
        ArrayList adultLiveCategories = new ArrayList<>();
        for (Object category : liveCategories) {
            if (((LcCategory) category).adult) {
                adultLiveCategories.add(category);
            }
        }
        ArrayList adultLiveTitleList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(adultLiveCategories, 10));
        for (LcCategory category : (ArrayList<LcCategory>) adultLiveCategories) {
            adultLiveTitleList.add(category.title);
        }
        HashSet adultLiveTitles = kotlin.collections.CollectionsKt.toHashSet(adultLiveTitleList);
        ArrayList vodCategories = kotlin.collections.CollectionsKt.plus(appConfig.vodCatalog.forType("movie"),
                appConfig.vodCatalog.forType("series"));
        ArrayList adultVodCategories = new ArrayList<>();
        for (Object category : vodCategories) {
            if (((VcCategory) category).adult) {
                adultVodCategories.add(category);
            }
        }
        ArrayList adultVodTitleList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(adultVodCategories, 10));
        for (VcCategory category : (ArrayList<VcCategory>) adultVodCategories) {
            adultVodTitleList.add(category.title);
        }
        HashSet adultVodTitles = kotlin.collections.CollectionsKt.toHashSet(adultVodTitleList);
        if (searchConfig.includeLive) {
            List channels = ResultsStore.items;
            for (Channel channel : (List<Channel>) ResultsStore.items) {
                if (!kotlin.text.StringsKt.isBlank(channel.name)) {
                    kotlin.text.Regex diacritics = TextNormalizer.diacriticsPattern;
                    String normalizedName = TextNormalizer.normalize2(channel.name);
                    // A channel with no variant chids is checked for adult content using its own
                    // chid alone.
                    List chids = !channel.variantChids.isEmpty() ? channel.variantChids
                            : a.a_2.u(Integer.valueOf(channel.chid));
                    List adultTerms = AdultContentFilter.ADULT_TERMS;
                    boolean adult = AdultContentFilter.hasAdultContent(channel.adult, channel.cats, chids,
                            adultLiveTitles, kotlin.collections.EmptySet.INSTANCE);
                    // For example, chid 42 gives "live:42". A channel that repeats an earlier chid
                    // is dropped by seenIds.
                    String stableId = "live:" + channel.chid;
                    MediaType type = MediaType.LIVE;
                    String title = channel.name;
                    String subtitle = (String) kotlin.collections.CollectionsKt.firstOrNull(channel.cats);
                    String logo = channel.logo;
                    String imageUrl = kotlin.text.StringsKt.isBlank(logo) ? null : logo;
                    int chid = channel.chid;
                    List words = TextNormalizer.splitWords(normalizedName);
                    String keywords = TextNormalizer.normalize2(kotlin.collections.CollectionsKt.joinToString(channel.cats, " ", "", "", -1, "...", null));
                    int liveChid = channel.chid;
                    SearchItem item = new SearchItem(stableId, type, title, subtitle, imageUrl, true, chid, 0, 0, 0L,
                            0.0F, normalizedName, words, keywords, liveChid, adult);
                    if (seenIds.add(stableId)) {
                        items.add(item);
                    }
                }
            }
        }
        // This runs if any VOD kind is enabled. Movies, series and episodes are then each gated by
        // their own flag inside the loop.
        if (searchConfig.includeMovies || searchConfig.includeSeries || searchConfig.includeEpisodes) {
            // Caps the number of episode entries added across all series.
            int episodeCount = 0;
            for (Map.Entry entry : (Set<Map.Entry>) VodIndexCache.titlesById.entrySet()) {
                int intValue = ((Number) entry.getKey()).intValue();
                VodLight vodLight = (VodLight) entry.getValue();
                if (!kotlin.text.StringsKt.isBlank(vodLight.name)) {
                    boolean isSeries = Intrinsics.areEqual(vodLight.kind, "series");
                    kotlin.text.Regex diacritics = TextNormalizer.diacriticsPattern;
                    String name = vodLight.name;
                    String normalizedName = TextNormalizer.normalize2(name);
                    String catName = vodLight.catName;
                    String category = kotlin.text.StringsKt.substringAfterLast(catName, "/", catName);
                    if (kotlin.text.StringsKt.isBlank(category)) {
                        category = null;
                    }
                    String normalizedCategory = TextNormalizer.normalize2(kotlin.text.StringsKt.substringAfterLast(catName, "/", catName));
                    boolean adult;
                    // A title is adult if it is flagged itself, if its category is flagged, or if
                    // its category title is one of the adult VOD category titles.
                    if (!vodLight.adult && !vodLight.catNameAdult && !adultVodTitles.contains(catName)) {
                        adult = false;
                    } else {
                        adult = true;
                    }
                    String poster = vodLight.poster;
                    if (isSeries && searchConfig.includeSeries) {
                        String stableId = G.k_2.i(intValue, "series:");
                        MediaType type = MediaType.SERIES;
                        String imageUrl = kotlin.text.StringsKt.isBlank(poster) ? null : poster;
                        List words = TextNormalizer.splitWords(normalizedName);
                        SearchItem item = new SearchItem(stableId, type, vodLight.name, category, imageUrl, false,
                                intValue, 0, 0, 0L, 0.0F, normalizedName, words, normalizedCategory, 0, adult);
                        if (seenIds.add(stableId)) {
                            items.add(item);
                        }
                    } else if (!isSeries && searchConfig.includeMovies) {
                        String stableId = G.k_2.i(intValue, "movie:");
                        MediaType type = MediaType.MOVIE;
                        String imageUrl = kotlin.text.StringsKt.isBlank(poster) ? null : poster;
                        List words = TextNormalizer.splitWords(normalizedName);
                        SearchItem item = new SearchItem(stableId, type, vodLight.name, category, imageUrl, false,
                                intValue, 0, 0, 0L, 0.0F, normalizedName, words, normalizedCategory, 0, adult);
                        if (seenIds.add(stableId)) {
                            items.add(item);
                        }
                    }
                    // 5000 caps the number of episode entries across all series together. It is
                    // checked before a series starts and again before each episode, so the total
                    // never exceeds 5000.
                    if (isSeries && searchConfig.includeEpisodes && episodeCount < 5000) {
                        List episodes = (List) VodIndexCache.byKey.get(intValue);
                        if (episodes == null) {
                            episodes = kotlin.collections.EmptyList.INSTANCE;
                        }
                        // A series with no entry in byKey contributes no episodes.
                        for (EpisodeLight episode : (List<EpisodeLight>) episodes) {
                            if (episodeCount >= 5000) {
                                break;
                            }
                            int season = episode.season;
                            int number = episode.episode;
                            // For example, series "Show", season 2, episode 5 gives "Show •
                            // T2:E5", which normalizes to the words show, t2 and e5.
                            String episodeTitle = name + " \u2022 T" + season + ":E" + number;
                            StringBuilder builder = G.k_2.q(intValue, "series:", ":s");
                            int episodeSeason = episode.season;
                            // Appending season and episode keeps every episode id distinct within
                            // its series.
                            String stableId = builder.append(episodeSeason).append(":e").append(number).toString();
                            MediaType type = MediaType.EPISODE;
                            String subtitle = G.k_2.h(episodeSeason, number, "T", " E");
                            String imageUrl = kotlin.text.StringsKt.isBlank(poster) ? null : poster;
                            List words = TextNormalizer.splitWords(TextNormalizer.normalize2(episodeTitle));
                            // For season 2, episode 5 this gives "t2 e5 temporada 2 episodio 5",
                            // so both the short and the spelled-out forms can match.
                            String keywords = "t" + episodeSeason + " e" + number + " temporada " + episodeSeason
                                    + " episodio " + number;
                            SearchItem item = new SearchItem(stableId, type, vodLight.name, subtitle, imageUrl, true,
                                    intValue, episode.season, episode.episode, 0L, 0.0F, normalizedName, words,
                                    keywords, 0, adult);
                            if (seenIds.add(stableId)) {
                                items.add(item);
                            }
                            // The counter advances even when seenIds rejects a duplicate, so
                            // duplicates still use up part of the cap.
                            episodeCount++;
                        }
                    }
                }
            }
        }
        if (searchConfig.includeContinueWatching) {
            WatchCacheManager watchCacheManager = WatchCacheManager.INSTANCE;
            for (ContinueWatchingEntry cwEntry : (ArrayList<ContinueWatchingEntry>) WatchCacheManager.getPage(45)) {
                kotlin.text.Regex diacritics = TextNormalizer.diacriticsPattern;
                String normalizedTitle = TextNormalizer.normalize2(cwEntry.title);
                // Adult status comes from the VOD title with the same chid. An entry whose chid is
                // not in titlesById is never marked adult.
                VodLight vodLight = (VodLight) VodIndexCache.titlesById.get(cwEntry.chid);
                boolean adult;
                if (vodLight != null
                        && (vodLight.adult || vodLight.catNameAdult || adultVodTitles.contains(vodLight.catName))) {
                    adult = true;
                } else {
                    adult = false;
                }
                // The "cw:" prefix keeps these ids apart from the movie and series ids, so a title
                // can appear both as a catalogue item and as a continue-watching item.
                String stableId = "cw:" + cwEntry.contentId;
                MediaType type = MediaType.CONTINUE_WATCHING;
                String poster = cwEntry.poster;
                String imageUrl = kotlin.text.StringsKt.isBlank(poster) ? null : poster;
                // Only episode entries use the landscape card.
                boolean landscape = Intrinsics.areEqual(cwEntry.contentType, "episode");
                List words = TextNormalizer.splitWords(normalizedTitle);
                SearchItem item = new SearchItem(stableId, type, cwEntry.title, null, imageUrl, landscape,
                        cwEntry.chid, cwEntry.season, cwEntry.episode, cwEntry.positionMs, cwEntry.progress,
                        normalizedTitle, words, "", 0, adult);
                if (seenIds.add(stableId)) {
                    items.add(item);
                }
            }
        }
        // The returned index carries the seq this loader was built with.
        return new SearchIndex(seq, items);
    }
}
