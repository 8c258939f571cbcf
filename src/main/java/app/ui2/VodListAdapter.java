/*
 * Binds a list of VodItem to CardViewHolder cards. Each card shows the name with the dual-audio
 * marker removed, shows a badge when the marker is present, and loads its poster through a
 * MultiTaskRunnable posted with a delay on a main-thread Handler. setItems swaps the whole list
 * and opens a 360 ms window in which poster loads wait longer. Bind, recycle and detach each
 * cancel pending loads, so a delayed task for an earlier item is removed before a card is reused.
 * Cards are styled from ThemeManager.currentConfig when created, and again on bind if that theme
 * object has since been replaced.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.identifier.AuthUtils;
import app.support.MultiTaskRunnable;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;
import tv.eagle.ott.R;

/** Grid adapter for VOD cards; poster loads are deferred and staggered by position. */
public final class VodListAdapter extends RecyclerView.Adapter {
    public final kotlin.jvm.functions.Function1 clickListener;
    /**
     * When null, cards get the ThemeStyler focus effect; when set, cards are left flat and a
     * FocusChangeListener2 is attached instead.
     */
    public final kotlin.jvm.functions.Function2 focusListener;
    /**
     * Replaced as a whole by setItems, which then redraws every card.
     */
    public List<VodItem> items;
    /**
     * Card width in dp; 0 or less keeps the width from the layout.
     */
    public final int itemWidthDp;
    /**
     * Runs the delayed poster loads; its queue is cleared on detach.
     */
    public final Handler mainHandler;

    /**
     * Elapsed-realtime deadline set by setItems; a poster load scheduled before it waits at least
     * until it passes.
     */
    public long suppressImageUntil;

    /**
     * The last int is a defaults mask: bit 1 replaces the width with 0, and bit 2 replaces the
     * handler with null, so mask 3 gives width 0 and no focus listener.
     */
    public VodListAdapter(int i, VodOverlayHandler handler, kotlin.jvm.functions.Function1 onClick, int i2) {
        int itemWidthDp = (i2 & 1) != 0 ? 0 : i;
        VodOverlayHandler focusListener = (i2 & 2) != 0 ? null : handler;
        this.itemWidthDp = itemWidthDp;
        this.focusListener = focusListener;
        this.clickListener = onClick;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.items = kotlin.collections.EmptyList.INSTANCE;
        new AsyncListDiffer(new AdapterListUpdateCallback(this), new AsyncDifferConfig.Builder(CacheUtils.emptyState).build());
        // Stable IDs are the chid values returned by getItemId, so each chid in the list needs to
        // be distinct.
        setHasStableIds(true);
    }

    public final void setItems(List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // A card bound 100 ms after this call waits 260 ms plus its stagger; one bound after the
        // window ends waits the 240 ms floor.
        this.suppressImageUntil = SystemClock.elapsedRealtime() + 360;
        this.items = list;
        // A full rebind rather than a diff, so every visible card reschedules its poster load.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return this.items.get(i).chid;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        boolean z;
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardViewHolder, "h");
        VodItem vodItem = (VodItem) this.items.get(i);
        TextView textView = cardViewHolder.title;
        kotlin.text.Regex pattern = DualAudioRegex.dualAudioPattern;
        String str = vodItem.name;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "name");
        kotlin.text.Regex pattern2 = DualAudioRegex.dualAudioPattern;
        // Stripping and trimming happen only on a match, so names without the marker are shown
        // exactly as given.
        if (pattern2.containsMatchIn(str)) {
            String stripped = pattern2.replace(str, "");
            str = kotlin.text.StringsKt.trim(stripped).toString();
        }
        textView.setText(str);
        View view = cardViewHolder.nameBadge;
        String str2 = vodItem.name;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "name");
        kotlin.text.Regex pattern3 = DualAudioRegex.dualAudioPattern;
        // 0 is VISIBLE and 8 is GONE; the badge follows the marker in the raw name, not in the
        // shown text.
        view.setVisibility(pattern3.containsMatchIn(str2) ? 0 : 8);
        String str3 = vodItem.poster;
        Runnable runnable = cardViewHolder.pendingLoad;
        Handler handler = this.mainHandler;
        // Cancel the task left by the item this holder showed before; otherwise that earlier
        // delayed task would still run with this holder.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        cardViewHolder.pendingLoad = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "<set-?>");
        cardViewHolder.posterUrl = str3;
        ImageView imageView = cardViewHolder.poster;
        // A blank URL stops any image work and clears the drawable, and no load is scheduled.
        if (kotlin.text.StringsKt.isBlank(str3)) {
            z = false;
            AuthUtils.cancelViewWork(imageView);
            imageView.setImageDrawable(null);
        } else {
            z = false;
            long now = SystemClock.elapsedRealtime();
            // Clearing the old image first means a reused card shows nothing until its delayed
            // load runs.
            AuthUtils.cancelViewWork(imageView);
            imageView.setImageDrawable(null);
            MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(cardViewHolder, str3, this, 11);
            // Stored so that a later bind or a recycle can cancel it.
            cardViewHolder.pendingLoad = multiTaskRunnable;
            // The delay is RangesKt.coerceAtLeast applied to the remaining suppression time and 240 ms, plus a
            // stagger of (i % 15) * 30 ms. Position 17, for example, adds 60 ms, and the stagger
            // never exceeds 420 ms.
            handler.postDelayed(multiTaskRunnable, kotlin.ranges.RangesKt.coerceAtLeast(this.suppressImageUntil - now, 240L) + ((long) ((i % 15) * 30)));
        }
        cardViewHolder.itemView.setOnClickListener(new ClickDispatcher(this, 8, vodItem));
        // Focus callbacks are attached only when a focus listener was supplied.
        cardViewHolder.itemView.setOnFocusChangeListener(this.focusListener != null ? new FocusChangeListener2(1, this) : null);
        RuntimeTheme cfg = ThemeManager.currentConfig;
        // Identity check: restyling runs only when ThemeManager.currentConfig has been replaced by
        // a different object since this holder was last styled.
        if (cardViewHolder.theme != cfg) {
            View childStyler = cardViewHolder.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childStyler, "itemView");
            // z is false on both branches above, so here it is true only without a focus listener,
            // the same rule onCreateViewHolder uses.
            if (this.focusListener == null) {
                z = true;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cfg, "t");
            if (z) {
                ThemeStyler.applyFocusEffect(childStyler, cfg, 0.0f, false, 20);
            } else {
                // With a focus listener, any focus styling is removed and the scale is reset to 1.
                childStyler.setBackground(null);
                childStyler.setStateListAnimator(null);
                childStyler.setScaleX(1.0f);
                childStyler.setScaleY(1.0f);
            }
            TextView textView2 = (TextView) childStyler.findViewById(R.id.title);
            if (textView2 != null) {
                textView2.setTextColor(cfg.text);
            }
            cardViewHolder.theme = cfg;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflated against the parent but not attached, so the root view gets layout params from
        // the parent.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_vod_card, viewGroup, false);
        int i2 = this.itemWidthDp;
        if (i2 > 0) {
            // dp to px with truncation: 120 dp at density 2.0 gives 240 px, and at 1.5 gives 180
            // px.
            int widthPx = (int) (((float) i2) * viewGroup.getResources().getDisplayMetrics().density);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = widthPx;
            } else {
                // Without existing params, new MarginLayoutParams use the computed width and -2
                // (WRAP_CONTENT) for the height.
                layoutParams = new ViewGroup.MarginLayoutParams(widthPx, -2);
            }
            view.setLayoutParams(layoutParams);
        }
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        CardViewHolder cardViewHolder = new CardViewHolder(view);
        RuntimeTheme cfg = ThemeManager.currentConfig;
        View childStyler = cardViewHolder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(childStyler, "itemView");
        boolean z = this.focusListener == null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cfg, "t");
        if (z) {
            ThemeStyler.applyFocusEffect(childStyler, cfg, 0.0f, false, 20);
        } else {
            childStyler.setBackground(null);
            childStyler.setStateListAnimator(null);
            childStyler.setScaleX(1.0f);
            childStyler.setScaleY(1.0f);
        }
        TextView textView = (TextView) childStyler.findViewById(R.id.title);
        if (textView != null) {
            textView.setTextColor(cfg.text);
        }
        // Recording the theme lets onBindViewHolder skip restyling until the theme object changes.
        cardViewHolder.theme = cfg;
        return cardViewHolder;
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // The only things posted to this handler are poster loads, so clearing it cancels every
        // pending load at once.
        this.mainHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cardViewHolder, "holder");
        // Cancel the pending load, clear the URL and stop image work so the recycled card keeps
        // nothing from its last item.
        Runnable runnable = cardViewHolder.pendingLoad;
        if (runnable != null) {
            this.mainHandler.removeCallbacks(runnable);
        }
        cardViewHolder.pendingLoad = null;
        cardViewHolder.posterUrl = "";
        AuthUtils.cancelViewWork(cardViewHolder.poster);
        super.onViewRecycled(cardViewHolder);
    }
}
