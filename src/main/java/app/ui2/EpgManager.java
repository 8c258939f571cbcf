/*
 * Serves per-channel programme guide data from a shared cache and fetches missing or expired
 * entries on a two-thread pool. getPrograms finds the channel's URL in the current ServerConfig
 * and returns fresh cached programmes directly. Otherwise it queues at most one fetch per channel,
 * tracked in the pending set, while returning old data. parseEpg turns a JSON guide response into
 * a filtered, de-duplicated and sorted programme list, decoding text fields with decodeBase64.
 */
package app.ui2;

import android.os.SystemClock;

import java.util.Base64;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class EpgManager {
    public static ServerConfig pageSource;
    public static final EpgManager INSTANCE = new EpgManager();
    public static final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Channel ids with a fetch queued by getPrograms; additions happen under the method's lock,
     * and the add result keeps a channel from being queued twice.
     */
    public static final HashSet pending = new HashSet<>();
    public static final TypedLruMap cache = new TypedLruMap(256, 0.75F, true, 1);

    /**
     * Returns null when there is no config or the channel has no EPG URL. Otherwise it returns
     * unexpired cached programmes. If those are missing, it schedules a fetch and returns stale
     * programmes or kotlin.collections.EmptyList.INSTANCE.
     */
    public final synchronized List getPrograms(int chid) {
        ServerConfig config = pageSource;
        if (config == null) {
            return null;
        }
        String url = (String) config.streams.get(chid);
        if (url == null) {
            return null;
        }
        long now = SystemClock.elapsedRealtime();
        EpgEntry entry = (EpgEntry) cache.get(chid);
        // An entry counts as fresh only while its expiry time is later than the elapsed-realtime
        // clock.
        if (entry != null && entry.expires > now) {
            return entry.programs;
        }
        // At most 32 channels are fetched at once; stale data is served meanwhile
        if (pending.size() < 32 && pending.add(chid)) {
            executor.execute(new EpgFetchTask(config, url, this, chid, entry));
        }
        List programs = entry != null ? entry.programs : null;
        // A channel never fetched yields an empty list rather than null, so null from this method
        // means only that there is no config or no URL.
        return programs == null ? kotlin.collections.EmptyList.INSTANCE : programs;
    }

    public static List parseEpg(String msg) throws JSONException {
        JSONArray listings = new JSONObject(msg).getJSONArray("epg_listings");
        ArrayList programs = new ArrayList<>();
        int length = listings.length();
        for (int i = 0; i < length; i++) {
            JSONObject p = listings.optJSONObject(i);
            if (p != null) {
                long start = p.optLong("start_timestamp");
                // stop_timestamp is preferred and end_timestamp is the fallback; when both are
                // missing optLong gives 0, which the check below rejects.
                long stop = p.optLong("stop_timestamp", p.optLong("end_timestamp"));
                String title = kotlin.text.StringsKt.trim(decodeBase64(p.optString("title"))).toString();
                // An entry needs a positive start, a stop after the start and a non-blank trimmed
                // title; for example, start 100 with stop 100 is dropped.
                if (start > 0L && stop > start && title.length() > 0) {
                    // Descriptions are decoded and then cut to their first 600 characters.
                    String description = kotlin.text.StringsKt.take(decodeBase64(p.optString("description")), 600);
                    programs.add(new Program(title, start, stop, null, description));
                }
            }
        }
        // Only the first programme for each (start, end) pair is kept, in input order, before
        // sorting.
        HashSet seen = new HashSet<>();
        ArrayList out = new ArrayList<>();
        for (Object o : programs) {
            Program program = (Program) o;
            if (seen.add(new kotlin.Pair(program.startMillis, program.endMillis))) {
                out.add(program);
            }
        }
        return kotlin.collections.CollectionsKt.sortedWith(out, new SortComparator(1));
    }

    /**
     * Input that the Base64 decoder rejects is returned unchanged; accepted input is decoded as
     * UTF-8.
     */
    public static final String decodeBase64(String encoded) {
        try {
            byte[] bytes = Base64.getDecoder().decode(encoded);
            Charset charset = kotlin.text.Charsets.UTF_8;
            return new String(bytes, charset);
        } catch (IllegalArgumentException e) {
            return encoded;
        }
    }
}
