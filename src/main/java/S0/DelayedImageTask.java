package S0;

import app.carousel.CardAdapter;
import app.carousel.CardViewHolder;
import app.catalog.BrowseItem;
import app.identifier.AuthUtils;

/**
 * Refresh of a channel card whose logo is a config thumbnail (kind 18): reloads it past the image
 * cache with a time stamp and comes back every 4 minutes while the card still shows that item.
 */
public final class DelayedImageTask implements Runnable {
    public final CardViewHolder holder;
    public final int kind;
    public final BrowseItem item;

    public DelayedImageTask(CardViewHolder holder, int kind, BrowseItem item) {
        this.holder = holder;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public final void run() {
        // A rebind or recycle replaces or clears pendingRunnable, which ends the cycle.
        if (this.holder.pendingRunnable != this) {
            return;
        }
        AuthUtils.loadImage(this.holder.image, this.item.title() + "?t=" + System.currentTimeMillis(), false);
        CardAdapter.mainHandler.postDelayed(this, 240000L);
    }
}
