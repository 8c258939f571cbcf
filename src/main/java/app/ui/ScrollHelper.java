package app.ui;

import app.wrapper.TaggedHolder;

/**
 * Focus restore on a RecyclerView (held by listHolder): pendingPosition is the adapter position
 * still to focus (-1 = none); TaskRunnable kind 0 scrolls towards it and retries up to maxAttempts
 * times, and AdapterObserver kind 0 cancels it when the data changes.
 */
public final class ScrollHelper {
    public final TaggedHolder listHolder;
    public final int maxAttempts;
    public int pendingPosition = -1;
    public int attempts;

    public ScrollHelper(TaggedHolder listHolder, int maxAttempts) {
        this.listHolder = listHolder;
        this.maxAttempts = maxAttempts;
    }

    public void cancelPendingFocus() {
        pendingPosition = -1;
        attempts = 0;
    }
}
