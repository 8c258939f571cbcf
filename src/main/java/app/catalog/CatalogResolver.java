/*
 * Turns a home-screen source (its kind, term and title list) into a capped list of browse rows for
 * live channels or video-on-demand titles, together with a load state. Both resolve methods report
 * LOADING until their backing data is flagged ready. They then branch on the ordinal of the source
 * kind and wrap the hits as browse items. Next they drop repeated keys through distinctByKey, keep
 * at most max rows, and report EMPTY when nothing is left. Channel title matching uses
 * normalizeTitle. The catalog path reads the shared VOD index, the cache and the remote config,
 * and may start a background trending fetch on the activity.
 */
package app.catalog;

import android.content.Context;

import app.config.RemoteConfig;
import app.config.VcCategory;
import app.config.VodCatalogConfig;
import app.ui2.CacheManager;
import app.ui2.Channel;
import app.ui2.MainActivityAction;
import app.ui2.VodIndexCache;
import app.ui2.VodItem;
import app.ui2.VodLight;

import app.strings.StringTable;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.MainActivity;

import java.util.concurrent.ConcurrentHashMap;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class CatalogResolver {
    /**
     * Matches combining marks, which NFD decomposition splits off accented letters so they can be
     * removed.
     */
    public static final kotlin.text.Regex DIACRITICS_PATTERN = new kotlin.text.Regex("\\p{M}");
    /**
     * Whole-word quality and codec tags; it runs after lowercasing, so only lowercase spellings
     * need to be listed.
     */
    public static final kotlin.text.Regex QUALITY_TAG_PATTERN = new kotlin.text.Regex("\\b(fhd|full ?hd|uhd|4k|hd|sd|h ?265|h ?264|hevc|alt(ernativo)?)\\b");
    /**
     * Anything that is not a lowercase ASCII letter or digit, spaces included.
     */
    public static final kotlin.text.Regex NON_ALPHANUMERIC_PATTERN = new kotlin.text.Regex("[^a-z0-9]");

    /**
     * Keeps the first item for each key() in input order and drops later items with an equal key;
     * every element must be a BrowseItem or the loop's cast fails.
     */
    public static ArrayList distinctByKey(List items) {
        HashSet seen = new HashSet();
        ArrayList out = new ArrayList(items.size());
        for (BrowseItem item : (List<BrowseItem>) items) {
            if (seen.add(item.key())) out.add(item);
        }
        return out;
    }

    // Exact name first, then equal normalized titles, then normalized titles containing one another.
    public static Channel findMatchingItem(String q, ArrayList all) {
        String normalized = normalizeTitle(q);
        // A query that normalizes to nothing, such as "HD" (lowercased to "hd", then removed as a
        // tag), returns null instead of reaching the containment pass.
        if (kotlin.text.StringsKt.isBlank(normalized)) return null;
        for (Channel ch : (List<Channel>) all) {
            // Case-insensitive comparison on the raw strings, so "Globo HD" matches "globo hd"
            // before any normalizing.
            if (kotlin.text.StringsKt.equals(ch.name, q, true)) return ch;
        }
        for (Channel ch : (List<Channel>) all) {
            if (normalizeTitle(ch.name).equals(normalized)) return ch;
        }
        for (Channel ch : (List<Channel>) all) {
            String name = normalizeTitle(ch.name);
            // Containment is checked both ways. Query "cnn" matches channel "CNN International"
            // (normalized "cnninternational"). Query "Sport 1 Extra" ("sport1extra") matches
            // channel "Sport 1" ("sport1"). Blank normalized names are skipped because they would
            // be contained in any query.
            if (!kotlin.text.StringsKt.isBlank(name) && (kotlin.text.StringsKt.contains(name, normalized, false) || kotlin.text.StringsKt.contains(normalized, name, false))) {
                return ch;
            }
        }
        return null;
    }

    public static String normalizeTitle(String s) {
        // NFD splits "é" into "e" plus a combining mark, and the mark pattern deletes that mark,
        // so accented and plain spellings normalize alike.
        String stripped = DIACRITICS_PATTERN.replace(Normalizer.normalize(s, Normalizer.Form.NFD), "");
        String s2 = "";
        String lowerCase = stripped.toLowerCase(Locale.ROOT);

        // Tags are removed while spaces still mark word boundaries; stripping punctuation first
        // would glue "hd" onto neighbours. Example: "Canal+ É HD" → "canal+ e hd" → "canal+ e " →
        // "canale".
        return NON_ALPHANUMERIC_PATTERN.replace(QUALITY_TAG_PATTERN.replace(lowerCase, s2), s2);
    }

    /**
     * Live-channel rows. Ordinal 0 takes every channel. Ordinal 1 filters names by source.term.
     * Ordinal 2 resolves each title in order and drops titles with no match. Ordinals 3 and 4 stay
     * empty. Any other ordinal throws.
     */
    public static ResolveResult resolveItems(HomeSource source, int max, MainActivity tagged) {
        MainActivity mainActivity = tagged;
        List filtered = EmptyList.INSTANCE;
        // Until the activity flags its channels ready, report LOADING with an empty list without
        // reading allChannels.
        if (!mainActivity.channelsReady) return new ResolveResult(LoadState.LOADING, filtered);

        ArrayList all = mainActivity.allChannels;
        int ordinal = source.kind.ordinal();
        if (ordinal == 0) {
            // Every channel, in the activity's order.
            filtered = all;
        } else if (ordinal == 1) {
            ArrayList matches = new ArrayList();
            filtered = matches;
            for (Object o : all) {
                // Case-insensitive substring test on the raw name, without the normalizing used
                // for ordinal 2.
                if (kotlin.text.StringsKt.contains(((Channel) o).name, source.term, true)) {
                    matches.add(o);
                }
            }
        } else if (ordinal == 2) {
            ArrayList matches = new ArrayList();
            filtered = matches;
            Iterator iterator = source.list.iterator();
            while (iterator.hasNext()) {
                // Each title yields at most one channel. The order follows source.list, and
                // repeats are left to the distinctByKey pass.
                Channel ch = findMatchingItem((String) iterator.next(), all);
                if (ch != null) {
                    matches.add(ch);
                }
            }
        } else if (ordinal != 3 && ordinal != 4) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // Ordinals 3 and 4 arrive here with the empty list and therefore end as EMPTY.
        ArrayList items = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(filtered, 10));
        for (Channel ch : (List<Channel>) filtered) {
            items.add(new ChannelItem(ch));
        }
        // Deduplication happens before the cap, so max counts distinct rows; for example, keys a,
        // a, b, c with max 2 give a, b.
        List limited = kotlin.collections.CollectionsKt.take(distinctByKey(items), max);
        return new ResolveResult(limited.isEmpty() ? LoadState.EMPTY : LoadState.READY, limited);
    }

    public static ResolveResult resolveCatalogItems(HomeSource source, int max, MainActivity tagged) {
        // Throws NullPointerException when tagged is null, before any cache is read.
        tagged.getClass();
        Context appContext = CacheManager.appContext;
        ConcurrentHashMap concurrentHashMap = VodIndexCache.titlesById;
        List items = EmptyList.INSTANCE;
        if (!VodIndexCache.ready)
            return new ResolveResult(LoadState.LOADING, items);

        // Movies and series come from two cache groups selected by prefix; each group's lists are
        // flattened into one list per kind.
        Collection movieValues = CacheManager.filterByPrefix(StringTable.decode(-163123487359975L)).values();
        ArrayList movies = (java.util.ArrayList) kotlin.collections.CollectionsKt.flatten(movieValues);
        Collection seriesValues = CacheManager.filterByPrefix(StringTable.decode(-163114897425383L)).values();
        ArrayList series = (java.util.ArrayList) kotlin.collections.CollectionsKt.flatten(seriesValues);

        int ordinal = source.kind.ordinal();
        if (ordinal == 0) {
            ArrayList movieItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(movies, 10));
            for (VodItem item : (ArrayList<VodItem>) movies) {
                movieItems.add(new VodEntry(item, false));
            }
            ArrayList seriesItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(series, 10));
            for (VodItem item : (ArrayList<VodItem>) series) {
                seriesItems.add(new VodEntry(item, true));
            }
            // Kind 0 gives every movie followed by every series, with series entries flagged true.
            items = kotlin.collections.CollectionsKt.plus(movieItems, seriesItems);
        } else if (ordinal == 1) {
            ArrayList matchedMovies = new ArrayList();
            for (Object o : movies) {
                // This uses the same substring rule as the channel search, and matched movies stay
                // ahead of matched series.
                if (kotlin.text.StringsKt.contains(((VodItem) o).name, source.term, true)) {
                    matchedMovies.add(o);
                }
            }
            ArrayList movieItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchedMovies, 10));
            for (VodItem item : (ArrayList<VodItem>) matchedMovies) {
                movieItems.add(new VodEntry(item, false));
            }
            ArrayList matchedSeries = new ArrayList();
            for (Object o : series) {
                if (kotlin.text.StringsKt.contains(((VodItem) o).name, source.term, true)) {
                    matchedSeries.add(o);
                }
            }
            ArrayList seriesItems = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(matchedSeries, 10));
            for (VodItem item : (ArrayList<VodItem>) matchedSeries) {
                seriesItems.add(new VodEntry(item, true));
            }
            items = kotlin.collections.CollectionsKt.plus(movieItems, seriesItems);
        } else if (ordinal == 2) {
            ArrayList matches = new ArrayList();
            items = matches;
            // For each title, the first movie whose name contains it wins. Series are searched
            // only when no movie matches, so a title found in both resolves to the movie. Titles
            // with no match are dropped.
            for (String title : (Iterable<String>) source.list) {
                VodItem movie = null;
                for (Object o : movies) {
                    if (kotlin.text.StringsKt.contains(((VodItem) o).name, title, true)) {
                        movie = (VodItem) o;
                        break;
                    }
                }
                VodEntry match;
                if (movie == null) {
                    VodItem show = null;
                    for (Object o : series) {
                        if (kotlin.text.StringsKt.contains(((VodItem) o).name, title, true)) {
                            show = (VodItem) o;
                            break;
                        }
                    }
                    if (show != null) {
                        match = new VodEntry(show, true);
                    } else {
                        match = null;
                    }
                } else {
                    match = new VodEntry(movie, false);
                }
                if (match != null) {
                    matches.add(match);
                }
            }
        } else if (ordinal == 3) {
            String query = source.term;
            String mediaType = "series";
            // Kind 3 is trending: a term of "series" in any case selects series, and any other
            // term selects movies.
            boolean isSeries = kotlin.text.StringsKt.equals(query, "series", true);
            VodCatalogConfig catalog = null;
            // Any exception while reading the config leaves catalog null, so no ids are collected
            // and the activity's trending list is used instead.
            try {
                RemoteConfig instance = RemoteConfig.INSTANCE;
                catalog = RemoteConfig.currentConfig.vodCatalog;
            } catch (Exception ignored) {
            }
            if (!isSeries) {
                mediaType = "movie";
            }
            if (catalog != null) {
                ArrayList categories = catalog.categoriesFor(mediaType);
                ArrayList trending = new ArrayList();
                for (Object o : categories) {
                    VcCategory category = (VcCategory) o;
                    // Keeps trending categories whose kind is the selected media type or "both".
                    if (Intrinsics.areEqual(category.source, "trending") && (Intrinsics.areEqual(category.kind, mediaType) || Intrinsics.areEqual(category.kind, "both"))) {
                        trending.add(o);
                    }
                }
                ArrayList ids = new ArrayList();
                items = ids;
                for (VcCategory category : (ArrayList<VcCategory>) trending) {
                    // Ids are concatenated in category order; until the wrapping step below, items
                    // holds these numbers, not entries.
                    kotlin.collections.CollectionsKt.addAll(ids, category.chids);
                }
            }
            // Resolve ids against the index, falling back to the alias table for unknown ids.
            ArrayList resolved = new ArrayList();
            Iterator iterator = items.iterator();
            while (iterator.hasNext()) {
                int id = ((Number) iterator.next()).intValue();
                ConcurrentHashMap titlesById = VodIndexCache.titlesById;
                // An id missing from the index is swapped for its slugById alias when one exists.
                // The resulting VodItem carries the alias id, and an id known under neither is
                // dropped.
                if (titlesById.get(id) == null) {
                    Context context = CacheManager.appContext;
                    Integer alias = (Integer) VodIndexCache.slugById.get(id);
                    if (alias != null) {
                        id = alias;
                    }
                }
                VodLight light = (VodLight) titlesById.get(id);
                VodItem vodItem;
                if (light != null) {
                    vodItem = new VodItem(id, light.name, light.poster, false);
                } else {
                    vodItem = null;
                }
                if (vodItem != null) {
                    resolved.add(vodItem);
                }
            }
            // Keeps the first item per chid, since two ids can resolve to the same title through
            // the alias table.
            HashSet seenIds = new HashSet();
            ArrayList unique = new ArrayList();
            List chosen = unique;
            for (Object o : resolved) {
                if (seenIds.add(((VodItem) o).chid)) {
                    unique.add(o);
                }
            }
            // Nothing resolved, so fall back to the activity's trending list. The fetch thread is
            // started only when the index is ready and both trending lists are empty.
            // trendingFetchStarted is set before the thread starts, so later calls that see it set
            // start no second fetch.
            if (unique.isEmpty()) {
                MainActivity mainActivity = tagged;
                if (!mainActivity.trendingFetchStarted) {
                    Context context = CacheManager.appContext;
                    ConcurrentHashMap titlesById = VodIndexCache.titlesById;
                    if (VodIndexCache.ready && mainActivity.trendingMovies.isEmpty() && mainActivity.trendingSeries.isEmpty()) {
                        mainActivity.trendingFetchStarted = true;
                        new Thread(new MainActivityAction(3, mainActivity)).start();
                    }
                }
                MainActivity activity = tagged;
                // The list may still be empty at this point; it is read as it stands on each call.
                chosen = isSeries ? activity.trendingSeries : activity.trendingMovies;
            }
            ArrayList wrapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(chosen, 10));
            items = wrapped;
            for (VodItem item : (List<VodItem>) chosen) {
                wrapped.add(new VodEntry(item, isSeries));
            }
        } else if (ordinal != 4) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        // Same rule as for channels: deduplicate first, then cap at max.
        List limited = kotlin.collections.CollectionsKt.take(distinctByKey(items), max);
        return new ResolveResult(limited.isEmpty() ? LoadState.EMPTY : LoadState.READY, limited);
    }

}
