/*
 * Scores each channel in the activity's channel list against an already normalized query and posts
 * up to 150 channels to the main thread through mainHandler for showSearchResults. Every test is a
 * case-sensitive string comparison, so the query must use the same normalized form as the stored
 * channel text.
 */
package app.ui2;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import app.search.TextNormalizer;
import tv.eagle.ott.MainActivity;

public final class ChannelSearchTask implements Runnable {

    public final MainActivity activity;
    public final boolean includeAll;
    public final String query;
    public final int limit;

    public ChannelSearchTask(MainActivity activity, boolean includeAll, String query, int limit) {
        this.activity = activity;
        this.includeAll = includeAll;
        this.query = query;
        this.limit = limit;
    }

    @Override
    public final void run() {
        int defaultFlags = MainActivity.DEFAULT_FLAGS;
        MainActivity ma = activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ma, "this$0");
        String nq = query;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nq, "$nq");
        ArrayList<kotlin.Pair> scored = new ArrayList();
        try {
            for (Object item : ma.allChannels) {
                Channel c = (Channel) item;
                kotlin.jvm.internal.Intrinsics.checkNotNull(c);
                // Channels matching the check are skipped unless everything is included.
                if (ma.isChannelRestricted(c) && !this.includeAll) continue;
                // Uses the precomputed text stored in channelIndex under the channel id, and
                // normalizes the channel name on the spot when no entry exists.
                String base = (String) ma.channelIndex.get(c.chid);
                if (base == null) {
                                        base = TextNormalizer.normalize2(c.name);
                }
                // For query "sportv": base "sportv" scores 1000, "sportv 2" scores 800, "canal
                // sportv" scores 600 because of the leading space, "supersportv" scores 400, and
                // anything else scores 0 and is dropped.
                int score = base.equals(nq) ? 1000 :
                        kotlin.text.StringsKt.startsWith(base, nq, false) ? 800 :
                        kotlin.text.StringsKt.contains(base, " " + nq, false) ? 600 :
                        kotlin.text.StringsKt.contains(base, nq, false) ? 400 : 0;
                if (score <= 0) continue;
                scored.add(new kotlin.Pair(c, Integer.valueOf(score)));
                // Scanning stops at 500 matches, so once that many are found, channels later in
                // allChannels are never scored.
                if (scored.size() >= 500) break;
            }
            SortComparator comp = new SortComparator(3);
            kotlin.collections.CollectionsKt.sortWith(scored, new ChainedComparator(comp, 0));
        } catch (Exception ex) {
            Log.w(ma.logTag, "busca de canal falhou: " + ex.getClass().getSimpleName());
        }
        Iterable scoredSub = kotlin.collections.CollectionsKt.take(scored, 150);
        ArrayList<Channel> results = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(scoredSub, 10));
        Iterator itr = scoredSub.iterator();
        while (itr.hasNext()) {
            results.add((Channel) ((kotlin.Pair) itr.next()).getFirst());
        }
        ArrayList limited = results;
        // The value passed as limit is forwarded as the first argument of showSearchResults.
        final int requestId = limit;
        ma.mainHandler.post(() -> ma.showSearchResults(requestId, limited));
    }
}
