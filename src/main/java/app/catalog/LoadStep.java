/*
 * Runnable that LoadCallback posts after a failed image request. It resumes PosterLoader's
 * candidate search with the shared queue, seen set and search flag.
 */
package app.catalog;

import app.ui2.VodLight;
import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayDeque;
import java.util.HashSet;

public final class LoadStep implements Runnable {
    public final long expectedId;
    public final PosterLoader loader;
    public final ArrayDeque queue;
    public final HashSet seen;
    public final BooleanRef searchDone;
    public final VodLight entry;
    public final ContinueItem request;

    public LoadStep(long expectedId, PosterLoader loader, ArrayDeque queue, HashSet seen, BooleanRef flag, VodLight vodEntry, ContinueItem request) {
        this.expectedId = expectedId;
        this.loader = loader;
        this.queue = queue;
        this.seen = seen;
        this.searchDone = flag;
        this.entry = vodEntry;
        this.request = request;
    }

    @Override
    public final void run() {
        // A mismatch means reset or a newer load ran after the failure, so the stale chain stops
        // here instead of writing an old poster into a reused view.
        if (this.expectedId == this.loader.generation) {
            PosterLoader.loadNextCandidate(this.expectedId, this.loader, this.queue, this.seen, this.searchDone, this.entry, this.request);
        }
    }
}
