/*
 * Loads a VOD detail record by numeric id, returning it from detailCache when present and
 * otherwise fetching /api/vod/detail/ with the id and parsing the JSON into a VodDetail that is
 * then cached. Cache reads and writes lock on the loader object, while the network fetch runs
 * outside that lock, so concurrent calls for the same id may both fetch. Failures return null and
 * are not cached, so the next call for that id tries again.
 */
package app.ui2;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.dns.ApiFetcher;
import app.search.TextNormalizer;
import app.graphics.DrawableUtils;

public final class VodDetailLoader {
    public static final VodDetailLoader INSTANCE = new VodDetailLoader();
    public static final TypedLruMap detailCache = new TypedLruMap(80, 0.75F, true, 3);

    public final VodDetail loadDetail(final int n) {
        VodDetail vodDetail;
        synchronized (this) {
            // The int id is boxed and used as the cache key.
            vodDetail = (VodDetail) VodDetailLoader.detailCache.get(n);
        }
        if (vodDetail != null) {
            return vodDetail;
        }
        JSONObject jsonObject2;
        try {
            final kotlin.Pair g = ApiFetcher.fetch("/api/vod/detail/" + n, 10000, 15000, kotlin.collections.MapsKt.emptyMap());
            final int intValue = ((Number) g.getFirst()).intValue();
            final String body = (String) g.getSecond();
            // Any 2xx status with a non-blank body is parsed; other statuses, blank bodies and
            // exceptions lead to null below.
            if (intValue >= 200 && intValue < 300 && body != null && !kotlin.text.StringsKt.isBlank((CharSequence) body)) {
                jsonObject2 = new JSONObject(body);
            }
            else {
                jsonObject2 = null;
            }
        }
        catch (final Exception ex) {
            // Logs the id and only the exception's class name, then falls through to return null.
            Log.w("EagleVod", DrawableUtils.buildMessage(n, "detail/", " falhou: ").append(ex.getClass().getSimpleName()).toString());
            jsonObject2 = null;
        }
        if (jsonObject2 == null) {
            return null;
        }
        final JSONArray optJSONArray = jsonObject2.optJSONArray("sources");
        final ArrayList sources = new ArrayList();
        if (optJSONArray != null) {
            for (int length = optJSONArray.length(), i = 0; i < length; ++i) {
                final JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                // Non-object entries in sources are skipped; a missing q or addr becomes the empty
                // string from optString.
                if (optJSONObject != null) {
                    final String optString = optJSONObject.optString("q");
                    final String optString2 = optJSONObject.optString("addr");
                    sources.add(new StreamSource(optString, optString2));
                }
            }
        }
        final String optString3 = jsonObject2.optString("name");
        final String optString4 = jsonObject2.optString("catName");
        final String optString5 = jsonObject2.optString("poster");
        final String optString6 = jsonObject2.optString("category");
        final boolean optBoolean = jsonObject2.optBoolean("adult");
        // Besides the raw fields and the JSON adult flag, two values are derived: a normalized
        // form of name, and an adult check run on catName.
        final VodDetail vodDetail2 = new VodDetail(optString3, optString5, optString6, sources, optBoolean, optString4, TextNormalizer.normalize2(optString3), AdultContentFilter.isAdultTitle(optString4));
        this.cacheDetail(n, vodDetail2);
        return vodDetail2;
    }

    /**
     * Synchronized on the loader, the same lock loadDetail takes around its cache read, so reads
     * and writes do not interleave.
     */
    public final synchronized void cacheDetail(final int n, final VodDetail vodDetail) {
        VodDetailLoader.detailCache.put(n, vodDetail);
    }
}
