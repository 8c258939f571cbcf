/*
 * Keeps a VOD title index in static maps, filled either from the network titles endpoint or from a
 * processed JSON file in the app's files directory. refreshFromNetwork fetches and parses the
 * payload and skips rebuilding when its generatedAt matches the last one. Otherwise buildIndex
 * turns the parsed titles into a title map, per-kind/category buckets and a stream-id map, and
 * refreshFromNetwork then saves raw and processed copies. loadProcessedCache rebuilds the same
 * three maps from the processed file. Both paths hand their maps to publishIndex, the only place
 * the shared maps are replaced; the volatile flags are shared by all callers.
 */
package app.ui2;

import android.content.Context;
import android.util.JsonReader;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import app.crash.diagnostics.CrashDiagnostics;
import app.crash.diagnostics.FlightRecorder;
import app.dns.ApiFetcher;
import app.dns.TitleLite;
import app.dns.TitlesIndex;
import app.dns.VodDataKt;
import app.search.TextNormalizer;
import app.sequence.GeneratorSequence;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/** Índice VOD: busca na rede, cache processado em disco e publicação dos índices. */
public abstract class VodIndexCache {
    /**
     * Set to true only after a successful network build; every failure path of refreshFromNetwork
     * returns it, so callers learn whether an earlier index is still in place.
     */
    public static volatile boolean ready = false;
    /**
     * Compared with each incoming generatedAt to detect an unchanged payload; written only after a
     * network rebuild.
     */
    public static volatile String lastGeneratedAt = null;
    public static volatile boolean initialized = false;
    /**
     * Guard against overlapping refreshes, set under the class lock and cleared in
     * refreshFromNetwork's finally block.
     */
    public static volatile boolean refreshing = false;
    public static volatile boolean enabled;
    // ---- índices ----
    public static final ConcurrentHashMap<Integer, VodLight> titlesById = new ConcurrentHashMap<>();
    /**
     * Keys are "kind|catName"; insertion order follows the first title seen in each bucket.
     */
    public static final LinkedHashMap<String, List<VodItem>> categories = new LinkedHashMap<>();
    /**
     * Maps a stream id to the chid of its title.
     */
    public static final ConcurrentHashMap<Integer, Integer> slugById = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> byKey = new ConcurrentHashMap<>();
    private static final Pattern SLUG_STREAM_ID = Pattern.compile("/(\\d+)\\.[A-Za-z0-9]+(?:[?#]|$)");
    /**
     * Sorts and caps each bucket in place, then copies the three maps into the shared static maps.
     */
    public static void publishIndex(ConcurrentHashMap<Integer, VodLight> titles,
                                    LinkedHashMap<String, List<VodItem>> cats,
                                    ConcurrentHashMap<Integer, Integer> slugs,
                                    long normalizeMs, long adultCheckMs) {
        for (Map.Entry<String, List<VodItem>> entry : cats.entrySet()) {
            List<VodItem> items = entry.getValue();
            // Buckets of zero or one item are left unsorted.
            if (items.size() > 1) {
                CollectionsKt.sortWith(items, new SortComparator(8));
            }
            // The cap runs after sorting, so the first 1000 items in sort order are kept. The
            // sublist is copied first because subList is a view of items and would be lost by
            // clear().
            if (items.size() > 1000) {
                List<VodItem> truncated = new ArrayList<>(items.subList(0, 1000));
                items.clear();
                items.addAll(truncated);
            }
        }
        // Each map is cleared and then refilled, so the three are swapped one after another rather
        // than as a single unit.
        titlesById.clear();
        titlesById.putAll(titles);
        categories.clear();
        categories.putAll(cats);
        slugById.clear();
        slugById.putAll(slugs);
        Log.i("EagleVod", "VodIndex: índice publicado (" + titlesById.size() + " títulos, " + categories.size() + " categorias) normalize_ms=" + normalizeMs + " adultCheck_ms=" + adultCheckMs);
    }

    /**
     * Busca /api/vod/index/titles e publica no cache.
     * Atualiza ready=true, persiste, emite FlightRecorder.
     */
    public static boolean refreshFromNetwork(final Context ctx, final long t0) {
        // Check-and-set under the lock lets only one refresh run; a second caller returns the
        // current ready value at once without waiting, and this return does not touch the running
        // refresh's flag.
        synchronized (VodIndexCache.class) {
            if (refreshing) return ready;
            refreshing = true;
        }
        try {
            long tFetchStart = System.currentTimeMillis();
            Pair<Integer, String> res;
            try {
                // Returns the HTTP status and body; an exception here is logged with stage "fetch"
                // and the previous ready value is returned.
                res = ApiFetcher.fetch("/api/vod/index/titles", 15000, 60000, MapsKt.emptyMap());
            } catch (Exception e) {
                Log.w("EagleVod", "VOD_NETWORK_FAIL error=" + e.getClass().getSimpleName() + " vod_network_ms=" + (System.currentTimeMillis() - tFetchStart));
                FlightRecorder.log("VOD_INDEX_ERROR", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("stage", "fetch"), new Pair<>("exceptionClass", e.getClass().getSimpleName()), new Pair<>("safeErrorCode", null), new Pair<>("detail", null)));
                return ready;
            }
            int status = res.getFirst().intValue();
            String text = res.getSecond();
            long tFetchEnd = System.currentTimeMillis();
            // Requires a 2xx status and a non-blank body; for example a 204 with an empty body
            // falls through to the failure log with detail "empty_body".
            if (200 <= status && status < 300 && text != null && !StringsKt.isBlank(text)) {
                TitlesIndex idx = VodDataKt.parseTitlesIndex(text);
                long tParseEnd = System.currentTimeMillis();
                if (idx == null) {
                    Log.w("EagleVod", "VOD_NETWORK_PARSE_FAIL vod_network_ms=" + (tFetchEnd - tFetchStart));
                    FlightRecorder.log("VOD_INDEX_ERROR", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("stage", "parse"), new Pair<>("exceptionClass", null), new Pair<>("safeErrorCode", null), new Pair<>("detail", "parse_null"), new Pair<>("bytes", text.length())));
                    return ready;
                }
                // A blank generatedAt never counts as unchanged. On the first run lastGeneratedAt
                // is null, so a non-blank value always rebuilds. An unchanged payload only
                // refreshes the fetched-at timestamp and still reports success.
                if (!StringsKt.isBlank(idx.generatedAt) && Intrinsics.areEqual(idx.generatedAt, lastGeneratedAt)) {
                    CacheUtils.saveVodFetchedAt(ctx);
                    Log.i("EagleVod", "VOD_NETWORK_UNCHANGED generatedAt=" + idx.generatedAt + " vod_network_ms=" + (tFetchEnd - tFetchStart) + " vod_parse_ms=" + (tParseEnd - tFetchEnd));
                    FlightRecorder.log("VOD_INDEX_RESULT", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("result", "success"), new Pair<>("count", titlesById.size()), new Pair<>("source", "network"), new Pair<>("detail", "unchanged"), new Pair<>("bytes", text.length()), new Pair<>("durationMs", System.currentTimeMillis() - t0)));
                    return true;
                }
                // Captured before the build so the time-to-ready figure is logged only for the
                // first successful build.
                boolean wasReady = ready;
                buildIndex(idx);
                long tPublishEnd = System.currentTimeMillis();
                // Set only after buildIndex returns; if the build throws, the outer catch logs
                // stage "publish" and returns the old value.
                ready = true;
                lastGeneratedAt = idx.generatedAt;
                // If a save throws, ready and lastGeneratedAt are already updated, so the outer
                // catch returns true while still logging stage "publish".
                CacheUtils.saveVodIndex(ctx, text);
                // The processed copy receives generatedAt, the item count and a lazy sequence of
                // items mapped through ItemMapper.ITEM_BUILDER.
                CacheUtils.saveProcessedVod(ctx, idx.generatedAt, idx.items.size(), new GeneratorSequence(CollectionsKt.asSequence(idx.items), ItemMapper.ITEM_BUILDER));
                CacheUtils.saveVodFetchedAt(ctx);
                // Measured from the caller's t0; for example t0=1000 and tPublishEnd=4500 give
                // 3500 ms.
                long network_ref_time = tPublishEnd - t0;
                String network_ref_time_str = wasReady ? "" : " vod_time_to_ready_ms=" + network_ref_time;
                Log.i("EagleVod", "VOD_NETWORK_REFRESH_OK source=network vod_network_ms=" + (tFetchEnd - tFetchStart) + " vod_payload_bytes=" + text.length() + " vod_parse_ms=" + (tParseEnd - tFetchEnd) + " vod_index_publish_ms=" + (tPublishEnd - tParseEnd) + network_ref_time_str);
                FlightRecorder.log("VOD_INDEX_RESULT", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("result", "success"), new Pair<>("count", titlesById.size()), new Pair<>("source", "network"), new Pair<>("detail", "refreshed"), new Pair<>("bytes", text.length()), new Pair<>("durationMs", tPublishEnd - t0)));
                CrashDiagnostics.INSTANCE.setCustomLongKey(titlesById.size(), "vod_index_count");
                return true;
            }
            Log.w("EagleVod", "VOD_NETWORK_FAIL http=" + status + " vod_network_ms=" + (tFetchEnd - tFetchStart));
            FlightRecorder.log("VOD_INDEX_ERROR", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("stage", "fetch"), new Pair<>("exceptionClass", null), new Pair<>("safeErrorCode", Integer.valueOf(status)), new Pair<>("detail", text == null || StringsKt.isBlank(text) ? "empty_body" : null)));
            return ready;
        } catch (Exception e) {
            Log.w("EagleVod", "VodIndex.networkRefresh falhou: " + e.getClass().getSimpleName());
            FlightRecorder.log("VOD_INDEX_ERROR", MapsKt.mapOf(new Pair<>("indexType", "titles"), new Pair<>("stage", "publish"), new Pair<>("exceptionClass", e.getClass().getSimpleName()), new Pair<>("safeErrorCode", null), new Pair<>("detail", null)));
            return ready;
        } finally {
            // Runs on every exit from the try, including the early returns inside it.
            refreshing = false;
        }
    }
    // ---- construção do índice ----
    public static void buildIndex(TitlesIndex idx) {
        // Builds into fresh maps so the shared ones change only inside publishIndex.
        ConcurrentHashMap<Integer, VodLight> titles = new ConcurrentHashMap<>();
        LinkedHashMap<String, List<VodItem>> cats = new LinkedHashMap<>();
        ConcurrentHashMap<Integer, Integer> slugs = new ConcurrentHashMap<>();
        // Memoizes the adult check per category name; 5000 titles spread over 40 categories cause
        // only 40 calls to AdultContentFilter.
        HashMap<String, Boolean> adultCatCache = new HashMap<>();
        long normAccum = 0;
        long adultCheckAccum = 0;
        for (Object item : idx.items) {
            TitleLite t = (TitleLite) item;
            // Nanosecond timings are summed and turned into milliseconds by integer division, so
            // 2,500,000 ns becomes 2 ms.
            long t1 = System.nanoTime();
            String normalizedTitle = TextNormalizer.normalize2(t.name);
            long t2 = System.nanoTime();
            Boolean isAdult = adultCatCache.get(t.catName);
            if (isAdult == null) {
                isAdult = AdultContentFilter.isAdultTitle(t.catName);
                adultCatCache.put(t.catName, isAdult);
            }
            long t3 = System.nanoTime();
            normAccum += t2 - t1;
            adultCheckAccum += t3 - t2;
            // A repeated chid overwrites the earlier entry here, but both entries stay in its
            // category bucket.
            titles.put(Integer.valueOf(t.chid), new VodLight(t.chid, t.name, t.poster, t.kind, t.catName, t.adult, normalizedTitle, isAdult));
            String key = t.kind + "|" + t.catName;
            List<VodItem> bucket = cats.get(key);
            if (bucket == null) {
                bucket = new ArrayList<>();
                cats.put(key, bucket);
            }
            bucket.add(new VodItem(t.chid, t.name, t.poster, t.adult));
        }
        // A second pass fills the stream-id map; ids of zero or less are skipped, and for a
        // repeated streamId the last title wins.
        for (Object item2 : idx.items) {
            TitleLite t2 = (TitleLite) item2;
            if (t2.streamId > 0) {
                slugs.put(t2.streamId, t2.chid);
            }
        }
        // The timings sent to publishIndex are in milliseconds.
        publishIndex(titles, cats, slugs, normAccum / 1000000, adultCheckAccum / 1000000);
    }

    /**
     * Returns the stored generatedAt after publishing, or null if nothing was published.
     */
    public static String loadProcessedCache(Context ctx) {
        ConcurrentHashMap<Integer, VodLight> titles = new ConcurrentHashMap<>();
        LinkedHashMap<String, List<VodItem>> cats = new LinkedHashMap<>();
        ConcurrentHashMap<Integer, Integer> slugs = new ConcurrentHashMap<>();
        // The three maps are handed to saver, which readCategories receives while reading "items";
        // only these maps are published afterwards.
        ImageCacheState saver = new ImageCacheState(titles, cats, slugs);
        File file = new File(ctx.getFilesDir(), "vod_index_processed.json");
        String generatedAt = null;
        // With a missing or zero-length file, generatedAt stays null and the method returns null
        // without publishing.
        if (file.exists() && file.length() != 0) {
            try (FileInputStream fis = new FileInputStream(file)) {
                JsonReader reader = new JsonReader(new InputStreamReader(fis, Charsets.UTF_8));
                // Set to "" once the file opens, so a file without a generatedAt key still
                // publishes and returns "".
                generatedAt = "";
                reader.beginObject();
                while (reader.hasNext()) {
                    String name = reader.nextName();
                    if (name != null) {
                        switch (name) {
                            case "generatedAt":
                                generatedAt = reader.nextString();
                                break;

                            case "items":
                                CacheUtils.readCategories(reader, saver);
                                break;

                            // Any version other than 1 returns null with nothing published, even
                            // if items were already read; try-with-resources still closes the
                            // stream.
                            case "schemaVersion":
                                int ver = reader.nextInt();
                                if (ver == 1) {
                                    break;
                                }
                                Log.i("EagleVod", "VodProcessedCache: schemaVersion=" + ver + " desconhecida (esperado 1) -- ignorando");
                                return null;

                            default:
                                reader.skipValue();
                                break;
                        }
                    }
                }
                reader.endObject();
            } catch (Exception e) {
                Log.w("EagleVod", "VodProcessedCache.read: " + e.getClass().getSimpleName());
                return null;
            }

        }

        if (generatedAt == null) {
            return null;
        }
        // No timings are measured on this path, so zeros are passed.
        publishIndex(titles, cats, slugs, 0, 0);
        return generatedAt;
    }
}
