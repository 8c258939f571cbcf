package app.catalog;

import android.widget.ImageView;

import app.cache2.LibraryEntry;
import app.ui2.FutureHolder;
import app.ui2.TmdbEnricher;
import app.ui2.TmdbInfo;
import app.ui2.VodIndexCache;
import app.ui2.VodLight;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.R;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Pattern;

/**
 * One loader per ImageView. Every reset increments generation, and each step compares its captured
 * id against it. Callbacks from an earlier load then stop without touching the view.
 */
public final class PosterLoader {
    public final ImageView imageView;
    public final boolean tryAlternate;
    public long generation;
    public FutureHolder pending;


    // Tries the queued URLs in turn; once they run out, looks the title up a single time for more candidates.
    public static final void loadNextCandidate(long expectedId, PosterLoader loader, ArrayDeque queue, HashSet seen, BooleanRef flag, VodLight vodEntry, ContinueItem request) {
        if (expectedId != loader.generation) return;
        while (!queue.isEmpty()) {
            String url = (String) queue.removeFirst();
            if (seen.add(url)) {
                coil.ImageLoader imageLoader = coil.Coil.imageLoader(loader.imageView.getContext());
                coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(loader.imageView.getContext());
                requestBuilder.data(url);
                requestBuilder.target(loader.imageView);
                requestBuilder.crossfade(160);
                requestBuilder.placeholder(R.drawable.bg_cover_placeholder);
                requestBuilder.error(R.drawable.bg_cover_placeholder);
                requestBuilder.listener(new LoadCallback(expectedId, loader, queue, seen, flag, vodEntry, request));
                // The pending request is kept so that reset can cancel it.
                loader.pending = imageLoader.enqueue(requestBuilder.build());
                return;
            }
        }
        // The flag allows at most one title lookup per load, including a lookup already started by
        // load itself.
        if (flag.element) return;
        flag.element = true;
        String entryTitle = vodEntry != null ? vodEntry.name : null;
        String savedTitle = request.cwTitle;

        Intrinsics.checkNotNullParameter(savedTitle, "savedTitle");
        // Without an indexed title, use the saved one minus its trailing episode marker.
        String query = (entryTitle == null || kotlin.text.StringsKt.isBlank(entryTitle))
                ? kotlin.text.StringsKt.trim(Pattern.compile("\\s*\u2022\\s*T\\d+:E\\d+$").matcher(savedTitle).replaceAll("")).toString()
                : entryTitle;
        if (kotlin.text.StringsKt.isBlank(query)) return;
        String expectedPath = TmdbEnricher.enrichEndpoint;
        TmdbEnricher.fetchInfoAsync(
                request.chid, query,
                request.series ? "series" : "movie",
                new SearchStep(expectedId, loader, seen, queue, flag, vodEntry, request));
    }

    public final void reset() {
        // The generation is bumped before cancelling, so a callback racing with the cancel is
        // already stale.
        this.generation += 1;
        FutureHolder future = this.pending;
        if (future != null) future.cancel();
        this.pending = null;
        this.imageView.setImageResource(R.drawable.bg_cover_placeholder);
    }

    public PosterLoader(ImageView imageView, boolean tryAlternate) {
        this.imageView = imageView;
        this.tryAlternate = tryAlternate;
    }

    public void load(ContinueItem request) {
        reset();
        long expectedId = this.generation;
        // request.chid keys both the index lookup and the info cache.
        VodLight vodEntry = (VodLight) VodIndexCache.titlesById.get(request.chid);
        TmdbInfo info = (TmdbInfo) TmdbEnricher.infoCache.get(request.chid);
        List<String> commaSeparatedStringUrls = LibraryEntry.normalizeUrls(
                info != null ? info.posterUrl : null,
                vodEntry != null ? vodEntry.poster : null,
                request.poster);

        ArrayDeque queue = new ArrayDeque(commaSeparatedStringUrls);
        String backdropUrl = null;
        // The first cached backdrop, when present, goes ahead of all poster URLs.
        if (this.tryAlternate) {
            TmdbInfo cached = (TmdbInfo) TmdbEnricher.infoCache.get(request.chid);
            backdropUrl = (String) kotlin.collections.CollectionsKt.firstOrNull(LibraryEntry.normalizeUrls(cached != null ? cached.backdropUrl : null));
        }
        if (backdropUrl != null) {
            queue.addFirst(backdropUrl);
        }
        HashSet seen = new HashSet();
        BooleanRef searchDone = new BooleanRef();

        String entryTitle = vodEntry != null ? vodEntry.name : null;
        String savedTitle = request.cwTitle;
        Intrinsics.checkNotNullParameter(savedTitle, "savedTitle");
        String query = (entryTitle == null || kotlin.text.StringsKt.isBlank(entryTitle))
                ? kotlin.text.StringsKt.trim(Pattern.compile("\\s*\u2022\\s*T\\d+:E\\d+$").matcher(savedTitle).replaceAll("")).toString()
                : entryTitle;
        // With tryAlternate but no cached backdrop, the lookup runs first and no URL is loaded
        // until it returns. searchDone is set beforehand, so running out of URLs later cannot
        // trigger a second lookup.
        if (this.tryAlternate && backdropUrl == null && !kotlin.text.StringsKt.isBlank(query)) {
            searchDone.element = true;
            TmdbEnricher.fetchInfoAsync(
                    request.chid, query, request.series ? "series" : "movie",
                    new SearchStep(expectedId, this, queue, seen, searchDone, vodEntry, request));
        } else {
            loadNextCandidate(expectedId, this, queue, seen, searchDone, vodEntry, request);
        }
    }
}
