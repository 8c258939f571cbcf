package C0;

import android.content.Context;
import android.view.View;

import app.carousel.CardAdapter;
import app.carousel.CardViewHolder;
import app.catalog.ChannelItem;
import app.ui2.Program;
import app.ui2.TitleDiskCache;

/**
 * Background part of a live card's poster load (kind 5): reads the programme on air for the
 * card's channel from the EPG cache, then on the main thread shows its name and progress in the
 * card, unless the holder was rebound or cancelled since (requestId changed).
 */
public final class PosterTask implements Runnable {
    public final Context context;
    public final ChannelItem item;
    public final int requestId;
    public final CardViewHolder holder;
    public final int kind;

    public PosterTask(Context context, ChannelItem item, int requestId, CardViewHolder holder, int kind) {
        this.context = context;
        this.item = item;
        this.requestId = requestId;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Program program;
        try {
            program = TitleDiskCache.getCurrentTitle(this.context, this.item.channel.epgId);
        } catch (Exception e) {
            program = null;
        }
        if (program == null) {
            return;
        }
        final Program onAir = program;
        CardAdapter.mainHandler.post(() -> {
            CardViewHolder h = this.holder;
            if (h.requestId != this.requestId || h.boundItem != this.item) {
                return;
            }
            // progressPercent is in tenths of a percent, from epoch seconds.
            Integer tenths = onAir.progressPercent(System.currentTimeMillis() / 1000);
            boolean hasTime = tenths != null && onAir.name != null && !onAir.name.isBlank();
            if (h.subtitle != null) {
                h.subtitle.setText(hasTime ? onAir.name : "");
                h.subtitle.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            }
            if (h.progress != null) {
                h.progress.setMax(1000);
                h.progress.setProgress(hasTime ? tenths : 0);
                h.progress.setVisibility(hasTime ? View.VISIBLE : View.GONE);
            }
        });
    }
}
