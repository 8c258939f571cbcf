package android.support.v4.media.session;

import app.catalog.FeedRow;
import app.catalog.Mapper;
import app.catalog.Section;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;

/**
 * Shrunk helpers of the app's own logic that the shrinker gathered under this name; the Kotlin
 * library members other callers reach through it are called under their own names.
 */
public final class b_2 {
    private b_2() {
    }

    /**
     * The home section of a config version: its rows sorted by order (list position breaks ties),
     * titled by the version and every row's type, id and cache key, so that any change in the rows
     * gives another title.
     */
    public static Section V(List rows, long configVersion) {
        ArrayList indexed = new ArrayList(rows.size());
        for (int i = 0; i < rows.size(); i++) {
            indexed.add(new Pair(Integer.valueOf(i), rows.get(i)));
        }
        List sorted = kotlin.collections.CollectionsKt.sortedWith(indexed, ComparisonsKt.compareBy(new kotlin.jvm.functions.Function1[]{Mapper.VOD, Mapper.DEFAULT}));
        ArrayList items = new ArrayList(sorted.size());
        StringBuilder title = new StringBuilder("v").append(configVersion);
        for (Object element : sorted) {
            FeedRow row = (FeedRow) ((Pair) element).getSecond();
            items.add(row);
            title.append('|').append(row.getType()).append(':').append(row.getId()).append(':').append(row.cacheKey());
        }
        return new Section(title.toString(), items);
    }

    /** The AppConfig of a config JSON (schema v1). */
    public static app.config.AppConfig x(org.json.JSONObject json) {
        return AppConfigParser.parse(json);
    }
}
