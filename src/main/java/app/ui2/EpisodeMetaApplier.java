/*
 * Runs on the UI thread after an episode-metadata fetch: it caches the season's episode map in the
 * activity, then relabels the visible episode list only if that list still shows the same request,
 * channel and season. The cache key is the channel and season joined by "|", for example "42|3".
 * When every item keeps its addr at the same position, the adapter gets a cheap range update with
 * the "meta" payload. Otherwise it gets a full rebind.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import tv.eagle.ott.VodActivity;

public final class EpisodeMetaApplier implements Runnable {
    public final JSONObject meta;
    public final int channelId;
    public final VodActivity activity;
    public final Map episodes;
    public final int season;
    public final int generation;

    public EpisodeMetaApplier(JSONObject meta, VodActivity activity, int channelId, int season, Map episodes, int generation) {
        this.meta = meta;
        this.activity = activity;
        this.channelId = channelId;
        this.season = season;
        this.episodes = episodes;
        this.generation = generation;
    }

    @Override
    public final void run() {
        VodActivity activity = this.activity;
        int channelId = this.channelId;
        int season = this.season;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        Map map = this.episodes;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(map, "$meta");
        // The cache is written whenever the loader parsed a JSON response, even one that failed
        // its checks and left the map empty. A null response (non-2xx status, blank body or
        // exception) caches nothing.
        if (this.meta != null) {
            activity.getEpisodeMeta().put(channelId + "|" + season, map);
        }
        // Stale results are dropped. A newer season request bumps the activity's request id, so an
        // older loader's generation no longer matches. An empty map has nothing to apply.
        if (!activity.isFinishing() && this.generation == activity.getSeasonRequestId() && channelId == activity.getDetailChid() && season == activity.getCurrentSeason() && !map.isEmpty()) {
            EpisodeAdapter episodeAdapter = activity.getEpAdapter();
            if (episodeAdapter == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epAdapter");
                throw null;
            }
            ArrayList updated = CacheUtils.applyLabels(episodeAdapter.items, map);
            // Example: with 10 items before and 10 after, and every addr equal position by
            // position, there is one range change over 0..10 with payload "meta". Any size change
            // or any differing addr falls through to a full notifyDataSetChanged.
            if (updated.size() == episodeAdapter.items.size()) {
                // mesmos endereços em todas as posições: basta atualizar os itens
                kotlin.ranges.IntProgression indices = kotlin.collections.CollectionsKt.getIndices(updated);
                if (indices instanceof Collection && ((Collection) indices).isEmpty()) {
                    episodeAdapter.items = updated;
                    episodeAdapter.notifyItemRangeChanged(0, updated.size(), "meta");
                    return;
                }
                Iterator iterator = indices.iterator();
                int index;
                // The loop ends in one of two ways: it returns after checking every index, or it
                // stops at the first index whose addr differs and then reaches the full rebind
                // below.
                do {
                    if (!((kotlin.ranges.IntProgressionIterator) iterator).hasNext()) {
                        episodeAdapter.items = updated;
                        episodeAdapter.notifyItemRangeChanged(0, updated.size(), "meta");
                        return;
                    }
                    index = ((kotlin.ranges.IntProgressionIterator) iterator).nextInt();
                } while (kotlin.jvm.internal.Intrinsics.areEqual(((EpItem) updated.get(index)).addr, ((EpItem) episodeAdapter.items.get(index)).addr));
            }
            episodeAdapter.items = updated;
            episodeAdapter.notifyDataSetChanged();
        }
    }
}
