/*
 * RecyclerView list adapter that draws continue-watching entries as cards, each with a title, a
 * subtitle, a progress bar and a poster. ListAdapter diffs each submitted list through
 * ItemDiffCallback(4). Every holder comes from one inflated layout. Binding wires a tap to the
 * stored listener by way of a ClickDispatcher, and the poster is reset when its holder is
 * recycled.
 */
package app.kids;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.cache2.ContinueWatchingEntry;

import app.catalog.ContinueItem;

import app.dns.DrawableUtilsKt;

import kotlin.jvm.functions.Function1;

import app.ui2.ClickDispatcher;
import app.ui2.ItemDiffCallback;

import kotlin.jvm.internal.Intrinsics;

public final class KidsAdapter extends ListAdapter {
    public final Function1 listener;

    public KidsAdapter(ItemSelectHandler listener) {
        super(new ItemDiffCallback(4));
        this.listener = listener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        KidsViewHolder viewHolder = (KidsViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        ContinueWatchingEntry entry = (ContinueWatchingEntry) getItem(position);
        // Intrinsics.areEqual handles null, so an entry with no contentType is shown as a
        // non-episode.
        boolean isEpisode = Intrinsics.areEqual(entry.contentType, "episode");
        viewHolder.title.setText(entry.title);
        // An episode shows as, for example, "T2 · Episódio 5". Other entries show where playback
        // stopped: positionMs 125000 becomes 125 seconds, which formatElapsedTime renders as
        // 02:05.
        String subtitle = isEpisode ? "T" + entry.season + " \u00b7 Epis\u00f3dio " + entry.episode
                : "Parou em " + DateUtils.formatElapsedTime(entry.positionMs / 1000);
        viewHolder.subtitle.setText(subtitle);
        // Progress is shown as a percentage, never below 1.
        int progress = DrawableUtilsKt.coerceInt((int) (100 * entry.progress), 1, 100);
        viewHolder.progress.setProgress(progress);
        // The poster loader takes a ContinueItem, so the entry's fields are copied into one,
        // reusing the episode flag computed above.
        ContinueItem item = new ContinueItem(entry.contentId, entry.title, entry.poster, entry.chid, isEpisode, entry.positionMs, entry.season, entry.episode, entry.progress, false, null);
        viewHolder.poster.load(item);
        // The listener is set on every bind, so a reused view always dispatches the entry it
        // currently shows, not the one it showed before.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 12, entry));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558476, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        return new KidsViewHolder(view);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        KidsViewHolder viewHolder = (KidsViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        viewHolder.poster.reset();
    }
}
