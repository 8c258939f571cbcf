/*
 * Runs one title search over the in-memory VOD index and hands the ranked matches back to the
 * activity. It keeps entries of the requested kind that the current adult lock allows, scores each
 * against nq, and sorts by score, then name. It posts at most 150 items to the activity's handler
 * with the request id and the original query, so the receiving task can tell which search they
 * answer.
 */
package app.ui2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import app.scheduling.SearchResultsTask;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.VodActivity;

public final class SearchTask implements Runnable {
    public final boolean $isSeries;
    public final VodActivity this$0;
    public final String $nq;
    public final int $requestId;
    public final String $query;

    public SearchTask(boolean z, VodActivity vodActivity, String str, int i, String str2) {
        this.$isSeries = z;
        this.this$0 = vodActivity;
        this.$nq = str;
        this.$requestId = i;
        this.$query = str2;
    }

    @Override
    public final void run() {
        boolean isSeries = this.$isSeries;
        VodActivity vodActivity = this.this$0;
        String nq = this.$nq;
        int requestId = this.$requestId;
        String query = this.$query;
        int i = VodActivity.zero;
        Intrinsics.checkNotNullParameter(vodActivity, "this$0");
        Intrinsics.checkNotNullParameter(nq, "$nq");
        Intrinsics.checkNotNullParameter(query, "$query");
        ArrayList list = new ArrayList<>();
        try {
            // Adult entries are kept only while adult content is unlocked. An entry counts as adult
            // by its own flag, by its category flag, or when adultCategories contains its category name.
            boolean host = !vod.Preferences.isPinLocked(vodActivity);
            for (Map.Entry entry : (Set<Map.Entry>) (Set) VodIndexCache.titlesById.entrySet()) {
                int id = ((Number) entry.getKey()).intValue();
                VodLight vodLight = (VodLight) entry.getValue();
                // With isSeries true, only entries whose kind is exactly "series" pass; with
                // false, every other kind passes.
                if (Intrinsics.areEqual(vodLight.kind, "series") != isSeries) {
                    continue;
                }
                int score = 0;
                boolean adult;
                if (!vodLight.adult && !vodLight.catNameAdult && !vodActivity.getAdultCategories().contains(vodLight.catName)) {
                    adult = false;
                } else {
                    adult = true;
                }
                if (adult && !host) {
                    continue;
                }
                // Exact match ranks highest, then prefix, word start and plain substring matches.
                String normName = vodLight.normName;
                if (Intrinsics.areEqual(normName, nq)) {
                    score = 1000;
                } else if (kotlin.text.StringsKt.startsWith(normName, nq, false)) {
                    score = 800;
                } else if (kotlin.text.StringsKt.contains(normName, " " + nq, false)) {
                    score = 600;
                } else if (kotlin.text.StringsKt.contains(normName, nq, false)) {
                    score = 400;
                }
                if (score <= 0) {
                    continue;
                }
                VodItem vodItem = new VodItem(id, vodLight.name, vodLight.poster, adult);
                list.add(new Pair(vodItem, Integer.valueOf(score)));
                // The cap applies in the map's iteration order, before sorting, so once 500
                // matches are collected the remaining entries are never scored.
                if (list.size() >= 500) {
                    break;
                }
            }
            java.util.Comparator keyComparator = (a, b) -> Integer.compare((Integer) ((Pair) b).getSecond(), (Integer) ((Pair) a).getSecond());
            // The key comparator compares b against a, so higher scores come first, and equal
            // scores fall back to item name. For example, (Zed,1000), (Beta,800) and (Alpha,800)
            // sort as Zed, Alpha, Beta.
            kotlin.collections.CollectionsKt.sortWith(list, new ChainedComparator(keyComparator, 1));
        } catch (Exception e) {
            // The list is not cleared on failure, so whatever was gathered, possibly unsorted, is
            // still posted below and the request id still gets a reply.
            Log.w("ExampleTv", "busca falhou: ".concat(e.getClass().getSimpleName()));
        }
        Iterable top = kotlin.collections.CollectionsKt.take(list, 150);
        ArrayList results = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(top, 10));
        for (Pair pair : (Iterable<Pair>) top) {
            results.add((VodItem) pair.getFirst());
        }
        vodActivity.getHandler().post(new SearchResultsTask(requestId, vodActivity, results, query, 4));
    }
}
