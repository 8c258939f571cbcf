/*
 * Coil listener attached to each poster request that PosterLoader enqueues, carrying the whole
 * candidate-search state so a failure can resume it. onError posts a LoadStep to the image view,
 * so the next candidate is tried on the view's thread after this callback returns. onSuccess does
 * nothing, which ends the chain with the loaded image in place.
 */
package app.catalog;

import app.ui2.VodLight;
import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayDeque;
import java.util.HashSet;

public final class LoadCallback implements coil.request.ImageRequest.Listener {
    public final PosterLoader loader;
    public final long expectedId;
    public final ArrayDeque queue;
    public final HashSet seen;
    public final BooleanRef searchDone;
    public final VodLight entry;
    public final ContinueItem request;

    public LoadCallback(long expectedId, PosterLoader loader, ArrayDeque queue, HashSet seen, BooleanRef flag, VodLight vodEntry, ContinueItem request) {
        this.loader = loader;
        this.expectedId = expectedId;
        this.queue = queue;
        this.seen = seen;
        this.searchDone = flag;
        this.entry = vodEntry;
        this.request = request;
    }

    @Override
    public final void onError(coil.request.ImageRequest request, coil.request.ErrorResult errorResult) {
        this.loader.imageView.post(new LoadStep(this.expectedId, this.loader, this.queue, this.seen, this.searchDone, this.entry, this.request));
    }

    @Override
    public final void onSuccess(coil.request.ImageRequest request, coil.request.SuccessResult result) {
    }
}
