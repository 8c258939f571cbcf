/*
 * Binds continue-watching entries into cards for a RecyclerView, and ListAdapter diffs each
 * submitted list against the previous one. Each bind fills the subtitle, the optional title line,
 * the progress bar and the artwork from one ContinueItem. It then installs click, long-click, key
 * and focus listeners that capture that item and this adapter, so they can reach its four function
 * fields. After every list change, the first item's key from the old list and from the new list go
 * to the tracker. onViewRecycled resets the holder's artwork before the view is reused.
 */
package app.carousel;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ContinueItem;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import app.tracking.IdTracker;
import app.ui2.ClickDispatcher;
import app.ui2.FocusChangeHandler;
import app.ui2.ItemDiffCallback;
import app.ui2.KeyListener;
import app.ui2.LongClickListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.regex.Pattern;

public final class CarouselAdapter extends ListAdapter {
    /**
     * One diff callback is shared by every instance, and ListAdapter uses it to compute updates
     * between submitted lists.
     */
    public static final ItemDiffCallback DIFF_CALLBACK = new ItemDiffCallback(1);
    public final Function2 idTracker;
    public final Function1 onItemClick;
    /**
     * Set only in the constructor, and always to PlaybackReleaseAction.INSTANCE, whatever the
     * caller passes in.
     */
    public final Function1 onItemFocus;
    public final Function2 onItemLongClick;

    public CarouselAdapter(ItemSelectionCallback itemSelectionCallback, ItemTagCallback itemTagCallback, IdTracker idTracker) {
        super(DIFF_CALLBACK);
        PlaybackReleaseAction playbackReleaseAction = PlaybackReleaseAction.INSTANCE;
        this.onItemClick = itemSelectionCallback;
        this.onItemLongClick = itemTagCallback;
        this.onItemFocus = playbackReleaseAction;
        this.idTracker = idTracker;
        // RecyclerView throws IllegalStateException if stable ids are changed after an observer is
        // registered, which is why this call sits in the constructor before the adapter can be
        // attached.
        setHasStableIds(true);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public final void onCurrentListChanged(List list, List list2) {
        Intrinsics.checkNotNullParameter(list, "previousList");
        Intrinsics.checkNotNullParameter(list2, "currentList");
        // firstOrNull gives null on an empty list, so an empty side reports null; going from an
        // empty list to [A, B] calls the tracker with null and A's key.
        ContinueItem continueItem = (ContinueItem) kotlin.collections.CollectionsKt.firstOrNull(list);
        String strKey = continueItem != null ? continueItem.key() : null;
        ContinueItem continueItem2 = (ContinueItem) kotlin.collections.CollectionsKt.firstOrNull(list2);
        this.idTracker.invoke(strKey, continueItem2 != null ? continueItem2.key() : null);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public final long getItemId(int position) {
        // The id is the hash of the key, so an item keeps the same id across submitted lists as
        // long as its key is unchanged, and stable ids depend on that.
        return ((ContinueItem) getItem(position)).key().hashCode();
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "h");
        ContinueItem continueItem = (ContinueItem) getItem(position);
        TextView textView = itemViewHolder.subtitleView;
        String str;
        // A layout without a title view shows the raw saved title in the subtitle. With a title
        // view, the season and episode marker is taken out: "Show • T2:E5" becomes "Show", and the
        // title line carries the episode label.
        if (itemViewHolder.titleView == null) {
            str = continueItem.cwTitle;
        } else {
            String str2 = continueItem.cwTitle;
            Intrinsics.checkNotNullParameter(str2, "savedTitle");
            // Strip a trailing "• T<season>:E<episode>" marker from the saved title
            Pattern patternCompile = Pattern.compile("\\s*•\\s*T\\d+:E\\d+$");
            Intrinsics.checkNotNullExpressionValue(patternCompile, "compile(...)");
            String strReplaceAll = patternCompile.matcher(str2).replaceAll("");
            Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
            str = kotlin.text.StringsKt.trim(strReplaceAll).toString();
        }
        textView.setText(str);
        TextView textView2 = itemViewHolder.titleView;
        if (textView2 != null) {
            String label;
            // Series items with an episode above 0 get an episode label; non-series items and
            // episodes of 0 or below show the resume time instead.
            if (continueItem.series && continueItem.episode > 0) {
                String str3 = continueItem.upNext ? "Próximo" : null;
                String[] strArr = new String[3];
                String str4 = continueItem.season >= 0 ? "T" + continueItem.season : null;
                String str5 = "Episódio " + continueItem.episode;
                strArr[0] = str3;
                strArr[1] = str4;
                strArr[2] = str5;
                // listOfNotNull drops the absent parts. An upNext item with season 2 and episode 5
                // gives "Próximo · T2 · Episódio 5", while a negative season without upNext leaves
                // just "Episódio 5".
                label = kotlin.collections.CollectionsKt.joinToString(kotlin.collections.CollectionsKt.listOfNotNull(strArr), " · ", "", "", -1, "...", null);
            } else {
                // Negative positions are clamped to 0, and milliseconds become whole seconds:
                // 125000 ms becomes 125 s, which formatElapsedTime renders as minutes and seconds.
                label = "Parou em " + DateUtils.formatElapsedTime(kotlin.ranges.RangesKt.coerceAtLeast(continueItem.positionMs, 0L) / 1000);
            }
            textView2.setText(label);
        }
        // The content description always uses the full saved title, marker included.
        itemViewHolder.itemView.setContentDescription(continueItem.cwTitle);
        // Up-next items get INVISIBLE (4), which hides the bar but keeps its space so card heights
        // match; all other items get VISIBLE (0).
        itemViewHolder.progressBar.setVisibility(continueItem.upNext ? 4 : 0);
        // progress is a fraction: 0.42 scales to 42 before going to RangesKt.coerceIn with 1 and 100.
        itemViewHolder.progressBar.setProgress(kotlin.ranges.RangesKt.coerceIn((int) (continueItem.progress * 100), 1, 100));
        itemViewHolder.artwork.load(continueItem);
        // Each bind replaces all four listeners with new ones that capture this item, so a
        // recycled view never acts on the item it showed before.
        itemViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 10, continueItem));
        itemViewHolder.itemView.setOnLongClickListener(new LongClickListener(this, continueItem, 1));
        itemViewHolder.itemView.setOnKeyListener(new KeyListener(this, 1, continueItem));
        itemViewHolder.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, continueItem, itemViewHolder, 1));
        View view = itemViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        RuntimeTheme currentTheme = ThemeManager.currentConfig;
        // The theme is read from ThemeManager on every bind, so cards bound after a theme change
        // get the new config, while cards already bound keep the old one until they are rebound.
        ThemeStyler.applySelectedCard(view, ThemeManager.currentConfig);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView adds the view itself; passing the parent
        // still lets the root's layout params resolve.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_continue_watching, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(viewInflate, "inflate(...)");
        return new ItemViewHolder(viewInflate);
    }

    @Override // androidx.recyclerview.widget.ListAdapter
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        Intrinsics.checkNotNullParameter(itemViewHolder, "holder");
        // The artwork is reset before the holder goes back to the pool, so the next bind starts
        // from a reset PosterLoader.
        itemViewHolder.artwork.reset();
        super.onViewRecycled(itemViewHolder);
    }
}
