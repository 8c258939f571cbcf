/*
 * Drives a RecyclerView of episode rows from the current items list. onCreateViewHolder inflates
 * each row and wires its focus, click and key listeners, and a full bind applies the theme's badge
 * style and then runs two independent parts: meta (title, accessibility text, "EP n" subtitle and
 * a Coil thumbnail) and progress (a watch-cache lookup keyed by series, season and episode). A
 * partial bind with payloads "meta" and/or "progress" reruns only those parts. A recycled holder
 * has its image cleared and its remembered still reset, so the next bind always starts a fresh
 * load.
 */
package app.ui2;

import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;

import app.cache2.ContinueWatchingEntry;
import app.cache2.WatchCache;
import app.cache2.WatchCacheManager;
import app.identifier.AuthUtils;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import image.ThumbnailListener;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import text.TextConcat;
import tv.eagle.ott.R;

public final class EpisodeAdapter extends RecyclerView.Adapter {
    /**
     * Progress is looked up only while this is above zero; at zero or below, every row takes the
     * plain no-progress look.
     */
    public int seriesId;
    public final int viewType;
    public final Function1 onItemClick;
    public final Function0 onPlayRequest;
    /**
     * Starts as an empty list, so getItemCount is 0 until a real list is assigned; each bind
     * indexes into it by adapter position.
     */
    public List<EpItem> items;

    public EpisodeAdapter(final int viewType, final Function1 onItemClick, final Function0 onPlayRequest) {
        this.viewType = viewType;
        this.onItemClick = onItemClick;
        this.onPlayRequest = onPlayRequest;
        this.items = kotlin.collections.EmptyList.INSTANCE;
    }

    /**
     * Static, so it can rebind text and thumbnail for a payload update without touching adapter
     * state; it reads and writes only the holder and the item.
     */
    public static void bindEpisodeMeta(final ItemViewHolder itemViewHolder, final EpItem epItem) {
        final TextView title = itemViewHolder.title;
        CharSequence text;
        // With a non-blank title, the episode prefix is set off from the title by three spaces,
        // drawn at 0.8 size and recoloured over exactly the prefix's length; with a blank title
        // the plain "Episódio" text is used.
        if (!kotlin.text.StringsKt.isBlank(epItem.title)) {
            final String prefix = TextConcat.concat(epItem.episode, "E");
            final StringBuilder sb = new StringBuilder();
            sb.append(prefix);
            sb.append("   ");
            sb.append(epItem.title);
            text = new SpannableString(sb.toString());
            final int length = prefix.length();
            ((SpannableString)text).setSpan(new RelativeSizeSpan(0.8f), 0, length, 0);
            ((SpannableString)text).setSpan(new ForegroundColorSpan(-4673353), 0, length, 0);
        }
        else if (!kotlin.text.StringsKt.isBlank(epItem.title)) {
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(epItem.episode);
            sb2.append(". ");
            sb2.append(epItem.title);
            text = sb2.toString();
        }
        else {
            text = TextConcat.concat(epItem.episode, "Episódio ");
        }
        title.setText(text);
        final View itemView = itemViewHolder.itemView;
        CharSequence contentDescription;
        // The accessibility text is built again without spans, so screen readers get "3. Title" or
        // the "Episódio" form rather than the styled prefix.
        if (!kotlin.text.StringsKt.isBlank(epItem.title)) {
            final StringBuilder sb3 = new StringBuilder();
            sb3.append(epItem.episode);
            sb3.append(". ");
            sb3.append(epItem.title);
            contentDescription = sb3.toString();
        }
        else {
            contentDescription = TextConcat.concat(epItem.episode, "Episódio ");
        }
        itemView.setContentDescription(contentDescription);
        final StringBuilder sb5 = new StringBuilder();
        sb5.append("EP ");
        sb5.append(epItem.episode);
        final String string2 = sb5.toString();
        final TextView subtitle = itemViewHolder.subtitle;
        subtitle.setText(string2);
        // The holder remembers the still it last asked for, which lets a payload rebind of the
        // same episode keep the image already on screen.
        final String text2 = itemViewHolder.text;
        final String still = epItem.still;
        final ImageView image = itemViewHolder.image;
        // same thumbnail already shown
        if (Objects.equals(text2, still) && still.length() > 0 && image.getDrawable() != null) {
            return;
        }
        // The new still is recorded before anything can return, so a later bind with the same
        // still and a loaded drawable takes the early exit above.
        itemViewHolder.text = still;
        AuthUtils.cancelViewWork(image);
        // Clearing first means an episode without a still shows a blank thumbnail, not the image
        // of whatever row this holder showed before.
        image.setImageDrawable(null);
        // Visibility 0 is VISIBLE; the subtitle is shown again on every new still, and an empty
        // still returns right after with the subtitle left visible.
        subtitle.setVisibility(0);
        if (still.length() == 0) {
            return;
        }
        // The request targets the row's ImageView with a 100 ms crossfade, and the listener is
        // given the holder and the still it was started for.
        final coil.ImageLoader loader = coil.Coil.imageLoader(image.getContext());
        final coil.request.ImageRequest.Builder imageRequest = new coil.request.ImageRequest.Builder(image.getContext());
        imageRequest.data(still);
        imageRequest.target(image);
        imageRequest.crossfade(100);
        imageRequest.listener(new ThumbnailListener(itemViewHolder, still, itemViewHolder, still));
        loader.enqueue(imageRequest.build());
    }

    /**
     * A watch entry counts only if seriesId is positive and the shared WatchCache instance exists;
     * with no entry, the bar and badge are hidden and the title takes the theme's text colour.
     */
    public final void bindProgress(final ItemViewHolder itemViewHolder, final EpItem epItem) {
        final RuntimeTheme currentConfig = ThemeManager.currentConfig;
        final RuntimeTheme currentConfig2 = ThemeManager.currentConfig;
        final int seriesId = this.seriesId;
        ContinueWatchingEntry ctx = null;
        if (seriesId > 0) {
            final WatchCacheManager watchCacheManager2 = WatchCacheManager.INSTANCE;
            // For example, seriesId 12, season 1, episode 3 gives the key "series:12:s1:e3".
            final String s = "series:" + seriesId + ":s" + epItem.season + ":e" + epItem.episode;
            final WatchCache watchCache = WatchCacheManager.instance;
            if (watchCache != null) {
                ctx = watchCache.findEntry(s);
            }
        }
        // A completed entry shows the badge and hides the bar (8 is GONE) whatever its progress
        // value, and greys the title.
        if (ctx != null && ctx.completed) {
            final TextView badge = itemViewHolder.badge;
            badge.setVisibility(0);
            itemViewHolder.progress.setVisibility(8);
            itemViewHolder.title.setTextColor(-8615296);
        }
        else {
            if (ctx != null) {
                final float progress = ctx.progress;
                // Progress is a fraction: 0.456 becomes setProgress(45) because the int cast
                // truncates, while 0.01 or less counts as unwatched and falls through to the plain
                // look.
                if (progress > 0.01f) {
                    itemViewHolder.progress.setProgress((int)(progress * 100));
                    itemViewHolder.progress.setProgressTintList(ColorStateList.valueOf(currentConfig2.accent));
                    itemViewHolder.progress.setVisibility(0);
                    itemViewHolder.badge.setVisibility(8);
                    itemViewHolder.title.setTextColor(currentConfig2.accent);
                    return;
                }
            }
            itemViewHolder.progress.setVisibility(8);
            itemViewHolder.badge.setVisibility(8);
            itemViewHolder.title.setTextColor(currentConfig2.text);
        }
    }

    /**
     * Full bind: badge styling for the whole row comes from the current theme, then meta, then
     * progress, so a theme change reaches every part on the next full rebind.
     */
    public final void bindItem(final ItemViewHolder itemViewHolder, int position) {
        final EpItem item = (EpItem)this.items.get(position);
        final View itemView = itemViewHolder.itemView;
        final RuntimeTheme currentConfig = ThemeManager.currentConfig;
        ThemeStyler.applyBadgeStyle(itemView, ThemeManager.currentConfig);
        bindEpisodeMeta(itemViewHolder, item);
        bindProgress(itemViewHolder, item);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n2) {
        this.bindItem((ItemViewHolder)holder, n2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int type) {
        // The item is inflated with attachToRoot false, so the RecyclerView attaches the view
        // itself; clipping the thumb container to its outline makes the image follow that
        // container's shape.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_episode, viewGroup, false);
        inflate.findViewById(R.id.thumbContainer).setClipToOutline(true);
        final View bodyContainer = inflate.findViewById(R.id.bodyContainer);
        inflate.setOnFocusChangeListener(new FocusChangeListener2(0, bodyContainer));
        final ItemViewHolder itemViewHolder = new ItemViewHolder(inflate);
        // The listeners get the holder rather than a position, so they can work out the row at
        // event time and stay correct after items move.
        itemViewHolder.itemView.setOnClickListener(new ClickDispatcher(itemViewHolder, 7, this));
        itemViewHolder.itemView.setOnKeyListener(new KeyListener(itemViewHolder, 0, this));
        return itemViewHolder;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
        // Clears the image and resets the subtitle, so a reused holder shows nothing from its
        // previous row before it is bound again.
        final ItemViewHolder itemViewHolder = (ItemViewHolder)holder;
        final ImageView image = itemViewHolder.image;
        AuthUtils.cancelViewWork(image);
        image.setImageDrawable(null);
        // An empty remembered still can never pass the "same thumbnail" check, so the next bind
        // always loads its image.
        itemViewHolder.text = "";
        itemViewHolder.subtitle.setVisibility(0);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int n2, final List list) {
        final ItemViewHolder itemViewHolder2 = (ItemViewHolder)holder;
        // An empty payload list means a full rebind; otherwise only the named parts are redone,
        // and payloads other than "meta" or "progress" cause no update at all.
        if (list.isEmpty()) {
            this.bindItem(itemViewHolder2, n2);
        }
        else {
            final EpItem epItem = (EpItem)this.items.get(n2);
            if (list.contains("meta")) {
                bindEpisodeMeta(itemViewHolder2, epItem);
            }
            if (list.contains("progress")) {
                this.bindProgress(itemViewHolder2, epItem);
            }
        }
    }
}
