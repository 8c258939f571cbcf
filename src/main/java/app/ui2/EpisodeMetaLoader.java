/*
 * Fetches one channel's episode metadata for a single season on a background thread and turns the
 * JSON into a map from episode number to EpMeta(title, still). It then posts an EpisodeMetaApplier
 * to the UI thread with the parsed response, the map and the generation it was started with. The
 * post happens on every path, including HTTP failures and exceptions; in those cases the applier
 * receives a null response and an empty map.
 */
package app.ui2;

import android.util.Log;

import app.dns.ApiFetcher;
import app.text.StringBuilderUtils;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.eagle.ott.VodActivity;

/** Carrega os metadados de episódio (título/imagem) em background por temporada. */
public final class EpisodeMetaLoader implements Runnable {
    public final int channelId;
    public final VodActivity activity;
    public final int generation;
    public final int season;

    public EpisodeMetaLoader(int channelId, int season, VodActivity activity, int generation) {
        this.channelId = channelId;
        this.season = season;
        this.activity = activity;
        this.generation = generation;
    }

    @Override
    public final void run() {
        JSONObject response;
        int channelId = this.channelId;
        int season = this.season;
        VodActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        // meta starts as kotlin.collections.MapsKt.emptyMap() and is replaced by a fresh map only when the response passes
        // every check below.
        Map meta = kotlin.collections.MapsKt.emptyMap();
        try {
            kotlin.Lazy holder = ApiFetcher.clientLazy;
            // The result pair carries the HTTP status first and the body string second.
            kotlin.Pair result = ApiFetcher.fetch("/api/vod/episodes-meta/" + channelId + "?season=" + season, 8000, 12000, meta);
            int status = ((Number) result.getFirst()).intValue();
            String body = (String) result.getSecond();
            // Only a 2xx status with a non-blank body is parsed. A malformed body makes the
            // JSONObject constructor throw, and the catch below turns that into a null response.
            if (200 <= status && status < 300 && body != null && !kotlin.text.StringsKt.isBlank(body)) {
                response = new JSONObject(body);
            } else {
                response = null;
            }
        } catch (Exception e) {
            // Only the exception's simple class name is logged, prefixed with the channel and
            // endpoint, and the run carries on with a null response.
            StringBuilder message = StringBuilderUtils.buildLogPrefix(channelId, "episodes-meta/", " falhou: ");
            message.append(e.getClass().getSimpleName());
            Log.w("EagleVod", message.toString());
            response = null;
        }
        // The response must report status "ok" and echo back the same chid and season. Missing
        // fields read as -1, so a response that omits them is rejected. A rejected but non-null
        // response still reaches the applier and gets cached with the empty map.
        if (response != null && kotlin.jvm.internal.Intrinsics.areEqual(response.optString("status"), "ok") && response.optInt("chid", -1) == channelId && response.optInt("season", -1) == season) {
            JSONArray episodes = response.optJSONArray("episodes");
            if (episodes != null) {
                // The empty map is replaced only here, so a missing "episodes" array also leaves
                // it empty.
                HashMap<Integer, EpMeta> byNumber = new HashMap<>();
                meta = byNumber;
                int length = episodes.length();
                for (int i = 0; i < length; i++) {
                    JSONObject episode = episodes.optJSONObject(i);
                    if (episode != null) {
                        int number = episode.optInt("e", -1);
                        // Entries with a missing or negative "e" are skipped. For duplicate
                        // episode numbers, the first occurrence wins.
                        if (number >= 0 && !byNumber.containsKey(Integer.valueOf(number))) {
                            Integer key = Integer.valueOf(number);
                            String rawTitle = episode.optString("title");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rawTitle, "optString(...)");
                            String title = kotlin.text.StringsKt.trim(rawTitle).toString();
                            if (title.length() != 0) {
                                // descarta títulos genéricos como "Episódio 3"
                                String regex = "(?i)^(epis[oó]dio|episode|cap[ií]tulo)\\s*0*" + number + "$";
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(regex, "pattern");
                                Pattern pattern = Pattern.compile(regex);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
                                if (pattern.matcher(title).matches()) {
                                    title = "";
                                }
                            } else {
                                title = "";
                            }
                            String rawStill = episode.optString("still");
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(rawStill, "optString(...)");
                            String still = kotlin.text.StringsKt.trim(rawStill).toString();
                            if (!kotlin.text.StringsKt.startsWith(still, "https://", false)) {
                                still = null;
                            }
                            if (still == null) {
                                still = "";
                            }
                            byNumber.put(key, new EpMeta(title, still));
                        }
                    }
                }
            }
        }
        // The generation is passed through unchanged so the applier can tell whether this result
        // still belongs to the activity's latest season request.
        activity.runOnUiThread(new EpisodeMetaApplier(response, activity, channelId, season, meta, this.generation));
    }
}
