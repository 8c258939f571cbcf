/*
 * Callback for TmdbEnricher.fetchInfoAsync that adds the found image URLs to a poster load's queue
 * and resumes PosterLoader.loadNextCandidate. The constructor used sets branch: passing queue
 * before seen gives 0, which load uses for its early lookup. Passing seen before queue gives 1,
 * used once the queue is exhausted. Both branches ignore results that arrive after the loader's
 * generation has moved on.
 */
package app.catalog;

import app.cache2.LibraryEntry;
import app.ui2.TmdbInfo;
import app.ui2.VodLight;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class SearchStep extends Lambda implements Function1 {
    public final int branch;
    public final long expectedId;
    public final PosterLoader loader;
    public final ArrayDeque queue;
    public final HashSet seen;
    public final BooleanRef searchDone;
    public final VodLight entry;
    public final ContinueItem request;

    public SearchStep(long expectedId, PosterLoader loader, ArrayDeque queue, HashSet seen, BooleanRef flag, VodLight vodEntry, ContinueItem request) {
        super(1);
        this.branch = 0;
        this.expectedId = expectedId;
        this.loader = loader;
        this.queue = queue;
        this.seen = seen;
        this.searchDone = flag;
        this.entry = vodEntry;
        this.request = request;
    }

    public SearchStep(long expectedId, PosterLoader loader, HashSet seen, ArrayDeque queue, BooleanRef flag, VodLight vodEntry, ContinueItem request) {
        super(1);
        this.branch = 1;
        this.expectedId = expectedId;
        this.loader = loader;
        this.seen = seen;
        this.queue = queue;
        this.searchDone = flag;
        this.entry = vodEntry;
        this.request = request;
    }

    @Override
    public final Object invoke(Object result) {
        switch (this.branch) {
            case 0: {
                TmdbInfo info = (TmdbInfo) result;
                if (this.expectedId == this.loader.generation) {
                    // Posters go to the back of the queue, backdrops to the front.
                    Iterator iterator = LibraryEntry.normalizeUrls(info != null ? info.posterUrl : null).iterator();
                    while (iterator.hasNext()) {
                        queue.addLast((String) iterator.next());
                    }
                    // Each backdrop is pushed to the front in turn, so their order reverses:
                    // backdrops b1, b2 leave the queue starting b2, b1. Already-tried URLs are not
                    // filtered here because loadNextCandidate skips them through seen.
                    for (Object normalize : LibraryEntry.normalizeUrls(info != null ? info.backdropUrl : null)) {
                        queue.addFirst((String) normalize);
                    }
                    PosterLoader.loadNextCandidate(this.expectedId, this.loader, this.queue, this.seen, this.searchDone, this.entry, this.request);
                }
                return Unit.INSTANCE;
            }
            default: {
                TmdbInfo info = (TmdbInfo) result;
                if (this.expectedId == this.loader.generation) {
                    // Only posters not yet tried are appended, and backdrops from this later
                    // lookup are not used.
                    ArrayList fresh = new ArrayList();
                    for (Object url : LibraryEntry.normalizeUrls(info != null ? info.posterUrl : null)) {
                        if (!this.seen.contains((String) url)) {
                            fresh.add(url);
                        }
                    }
                    for (String url : (ArrayList<String>) fresh) {
                        this.queue.addLast(url);
                    }
                    // If nothing new was added, the queue is empty and searchDone is already set,
                    // so loadNextCandidate returns and the placeholder stays.
                    PosterLoader.loadNextCandidate(this.expectedId, this.loader, this.queue, this.seen, this.searchDone, this.entry, this.request);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
