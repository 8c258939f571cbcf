/*
 * Shows a list of channels in a RecyclerView, each row with title, quality, logo and the name and
 * progress of the program now airing. Program data comes from a time-limited cache in thumbCache
 * or from a background fetch through RequestScheduler, whose results are posted to the main
 * looper. Fetches are held back while the list scrolls and for refreshDelay milliseconds after
 * updateList swaps the list, when a delayed refresh is posted. A payload of payloadMarker lets
 * callers rebind only the program status. Theme colors are applied when a holder is created and
 * again whenever ThemeManager.currentConfig no longer matches the holder's stored colors.
 */
package app.ui2;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.scheduling.TaskRunnable;
import app.tasks.UiTask;
import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.FutureTask;

public final class ScheduleAdapter extends RecyclerView.Adapter {
    /**
     * Of the three palette functions, only tabletPalette is read here, and only as a null check
     * that enables the handheld schedule button in bindItem.
     */
    public final kotlin.jvm.functions.Function1 lightPalette;
    public final kotlin.jvm.functions.Function1 darkPalette;
    public final kotlin.jvm.functions.Function1 tabletPalette;
    /**
     * Fetch results are posted through a main-looper Handler, so their callbacks reach the views
     * on the UI thread.
     */
    public final RequestScheduler loader;
    public final CacheHolder thumbCache;
    public final Handler handler;
    /**
     * Fixed at 120 ms in the constructor and used both as the fetch suppression window and as the
     * delay of the posted refresh.
     */
    public final long refreshDelay;
    public final UiTask autoRefreshTask;
    public RecyclerView recyclerView;

    public final androidx.recyclerview.widget.x_2 scrollListener;
    /**
     * Holds the last refresh posted by scheduleRefresh, so it can be removed before a new one is
     * posted or on detach.
     */
    public TaskRunnable pendingRefresh;
    /**
     * An elapsedRealtime timestamp; until it passes, bindItem passes allowFetch false.
     */
    public long suppressUntil;
    /**
     * Starts empty and is replaced whole by updateList; its elements are cast to Channel.
     */
    public List items;
    /**
     * -1 means no row is selected; rows compare their chid against it.
     */
    public int selectedId;
    public int highlightId;

    /**
     * Compared by identity in the payload overload of onBindViewHolder, so only this exact
     * instance triggers a partial rebind.
     */
    public static final Object payloadMarker = new Object();

    public ScheduleAdapter(final kotlin.jvm.functions.Function1 contextHolder, final kotlin.jvm.functions.Function1 lightPalette, final kotlin.jvm.functions.Function1 darkPalette, final kotlin.jvm.functions.Function1 tabletPalette) {
        this.lightPalette = lightPalette;
        this.darkPalette = darkPalette;
        this.tabletPalette = tabletPalette;
        items = kotlin.collections.EmptyList.INSTANCE;
        selectedId = -1;
        highlightId = -1;
        final Handler h = new Handler(Looper.getMainLooper());
        // The loader's result is cast to Runnable and posted, so the loader must deliver
        // Runnables.
        loader = new RequestScheduler(contextHolder, result -> {
            h.post((Runnable) result);
            return kotlin.Unit.INSTANCE;
        });
        thumbCache = new CacheHolder();
        handler = new Handler(Looper.getMainLooper());
        refreshDelay = 120L;
        // Stable ids depend on getItemId returning each channel's chid.
        setHasStableIds(true);
        scrollListener = new androidx.recyclerview.widget.x_2(1, this);
        autoRefreshTask = new UiTask(4, this);
    }

    // Schedules the refresh Runnable, replacing any pending one.
    public static void scheduleRefresh(final ScheduleAdapter adapter) {
        final long delay = adapter.refreshDelay;
        final TaskRunnable prior = adapter.pendingRefresh;
        final Handler handler = adapter.handler;
        // Removing the prior runnable first leaves at most one refresh pending from this method.
        if (prior != null) {
            handler.removeCallbacks(prior);
        }
        adapter.pendingRefresh = new TaskRunnable(7, adapter);
        handler.postDelayed(adapter.pendingRefresh, delay);
    }

    // Shows the current program name and its progress, or hides both when there is nothing to show.
    public static void bindTimeStatus(final EpisodeViewHolder2 h, final Program p) {
        // progressPercent takes epoch seconds; a null program yields a null percent.
        final Integer percent = p != null ? p.progressPercent(System.currentTimeMillis() / 1000) : null;
        // Both a percent and a non-blank name are needed; a blank name hides the row's status even
        // when progress is known.
        final boolean hasTime = percent != null && p.name != null && !kotlin.text.StringsKt.isBlank(p.name);
        h.subtitleView.setText(hasTime ? p.name : "");
        h.subtitleView.setVisibility(hasTime ? View.VISIBLE : View.GONE);
        // The progress bar always takes the subtitle's visibility, and a null percent resets its
        // progress to 0.
        h.progressBar.setVisibility(h.subtitleView.getVisibility());
        h.progressBar.setProgress(percent != null ? percent.intValue() : 0);
    }

    // Binds the cached program if it is still fresh; otherwise starts a background load when `allowFetch` is true.
    public final void bindItemWithCache(final EpisodeViewHolder2 h, final Channel p, final boolean allowFetch) {
        // Drops any request started for this holder's previous binding before a new one is made.
        if (h.loadJob != null) h.loadJob.cancel();
        h.loadJob = null;
        // boundPosition receives the channel's epgId; onViewRecycled resets it to -1.
        h.boundPosition = p.epgId;
        final CacheHolder cache = thumbCache;
        ScheduleEntry entry = (ScheduleEntry) cache.cache.get(p.epgId);
        // Entries older than the cache's ttl are ignored.
        if (entry != null && SystemClock.elapsedRealtime() - entry.at > cache.ttl) {
            entry = null;
        }
        final Program program = entry != null ? entry.program : null;
        // A cached program whose progressPercent is null is treated like a cache miss.
        if (program != null && program.progressPercent(System.currentTimeMillis() / 1000) != null) {
            bindTimeStatus(h, program);
            return;
        }
        // Clears status first so a reused holder does not keep showing another channel's program
        // while a fetch runs.
        bindTimeStatus(h, null);
        if (!allowFetch) return;
        final int epgId = p.epgId;
        final ImageLoadResultHandler callback = new ImageLoadResultHandler(this, epgId, cache.lastAccess, h);
        final RequestScheduler loader = this.loader;
        final boolean closed = loader.closed;
        // On a closed loader the job gets a null callback and is neither queued nor executed, yet
        // it is still stored in h.loadJob.
        final PendingRequest job = new PendingRequest(loader, !closed ? callback : null);
        if (!closed) {
            // The job joins loader.pending before its FutureTask is created and handed to the
            // executor.
            loader.pending.add(job);
            final FutureTask task = job.future = new FutureTask<>(new FetchTask(loader, epgId, job));
            loader.executor.execute(task);
        }
        h.loadJob = job;
    }

    /* * Este método atualiza UI do card com dados do programa.
     */
    public final void bindItem(EpisodeViewHolder2 h, int position) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(h, "h");
        // position must lie within items, or get throws.
        Channel p = (Channel) items.get(position);
        h.titleView.setText(p.name);
        h.statusView.setText(p.quality);
        // The schedule button is shown only on non-TV devices whose smallest width is below 600dp.
        final boolean handheld;
        if (tabletPalette != null) {
            final Context context = h.itemView.getContext();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            final Configuration configuration = context.getResources().getConfiguration();
            // Television UI mode disables the button. Otherwise a smallest width of 411 gives
            // true, while 600 and a width of 0 give false.
            if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) != Configuration.UI_MODE_TYPE_TELEVISION) {
                final int smallestWidth = configuration.smallestScreenWidthDp;
                handheld = 1 <= smallestWidth && smallestWidth < 600;
            } else {
                handheld = false;
            }
        } else {
            handheld = false;
        }
        h.numberView.setVisibility(handheld ? View.VISIBLE : View.GONE);
        h.numberView.setContentDescription("Programa\u00e7\u00e3o de " + p.name);
        // Setting a null listener when hidden keeps a reused row from keeping an earlier click
        // handler.
        h.numberView.setOnClickListener(handheld ? new ItemClickListener2(this, p, 0) : null);
        h.itemView.setSelected(p.chid == selectedId);
        // Loading is allowed only while the list is idle and outside the suppression window.
        final boolean useCache;
        // Scroll state 0 is idle; a null recyclerView, as after detach, also blocks fetching.
        useCache = (this.recyclerView != null && this.recyclerView.getScrollState() == 0) && SystemClock.elapsedRealtime() >= this.suppressUntil;
        bindItemWithCache(h, p, useCache);
        // Resolves icon sizing by converting dp units to pixel values.
        if (!kotlin.text.StringsKt.isBlank(p.logo)) {
            // Density 2.75 gives 40 × 2.75 + 0.5 = 110.5, truncated to 110 pixels.
            final int iconSize = (int) (40.0f * h.thumbnail.getResources().getDisplayMetrics().density + 0.5f);
            final ImageView thumbnail = h.thumbnail;
            // Coil loads the logo straight into the thumbnail, with no crossfade, at a square
            // size.
            coil.ImageLoader imageLoader = coil.Coil.imageLoader(thumbnail.getContext());
            final coil.request.ImageRequest.Builder request = new coil.request.ImageRequest.Builder(thumbnail.getContext());
            request.data(p.logo);
            request.target(thumbnail);
            request.crossfade(0);
            request.size(iconSize, iconSize);
            imageLoader.enqueue(request.build());
        } else {
            // Clearing the drawable keeps a reused row from showing a previous channel's logo.
            h.thumbnail.setImageDrawable(null);
        }
        h.itemView.setOnClickListener(new ItemClickListener2(this, p, 1));
        h.itemView.setOnLongClickListener(new LongClickListener(this, p, 0));
        // Applies focused effect and text colors when the holder's theme is outdated.
        final RuntimeTheme t = ThemeManager.currentConfig;
        // A reference comparison; holders created under the current theme skip restyling, since
        // onCreateViewHolder already stored it.
        if (h.colors != t) {
            final View itemView = h.itemView;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(t, "t");
            ThemeStyler.applyFocusEffect(itemView, t, 0.0f, false, 20);
            final TextView titleView = (TextView) itemView.findViewById(2131361945);
            if (titleView != null) titleView.setTextColor(t.text);
            final TextView subtitleView = (TextView) itemView.findViewById(2131361946);
            final int subColor = t.muted;
            if (subtitleView != null) subtitleView.setTextColor(subColor);
            final TextView footerView = (TextView) itemView.findViewById(2131361948);
            if (footerView != null) footerView.setTextColor(subColor);
            h.colors = t;
        }
        // Consumes the pending highlight request for this channel.
        if (p.chid != this.highlightId) return;
        // Reset before posting, so a later bind of the same channel does not post again.
        this.highlightId = -1;
        h.itemView.post(new TaskRunnable(8, h));
    }

    // Auto-refresh: posted after 30 seconds when enabled.
    public final void setAutoRefresh(boolean enabled) {
        // Removing first keeps repeated calls from stacking several posted tasks.
        handler.removeCallbacks(autoRefreshTask);
        if (enabled) {
            handler.postDelayed(autoRefreshTask, 30000L);
        }
    }

    // Replaces the list; cancels pending loads and refresh, then schedules a new refresh after `refreshDelay`.
    public final void updateList(int selectedId, List list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "list");
        // Loads for the old list are cancelled before the list is swapped.
        loader.cancelAll();
        final TaskRunnable r = pendingRefresh;
        if (r != null) {
            handler.removeCallbacks(r);
        }
        // Binds caused by the notifyDataSetChanged below fall inside this window and do not fetch;
        // the refresh is posted after the same 120 ms.
        suppressUntil = SystemClock.elapsedRealtime() + refreshDelay;
        list.size();
        items = list;
        this.selectedId = selectedId;
        // A full change notice rebinds every visible row.
        notifyDataSetChanged();
        scheduleRefresh(this);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Returns the chid value from the found Channel object or -1 if not found.
    @Override
    public final long getItemId(int position) {
        // getOrNull turns an out-of-range position into -1 instead of throwing.
        final Channel item = (Channel) kotlin.collections.CollectionsKt.getOrNull(items, position);
        return item != null ? item.chid : -1L;
    }

    // Registers the scroll listener and stores a reference to the recycler view.
    @Override
    public final void onAttachedToRecyclerView(final RecyclerView rv) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv, "rv");
        super.onAttachedToRecyclerView(rv);
        // Stored so bindItem can read the scroll state.
        recyclerView = rv;
        rv.addOnScrollListener(scrollListener);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((EpisodeViewHolder2) holder, position);
    }

    // Inflates layout; creates EpisodeViewHolder2; applies theme effects & text colors; stores colors in holder.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131558461, parent, false);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, "inflate(...)");
        EpisodeViewHolder2 holder = new EpisodeViewHolder2(view);

        RuntimeTheme theme = ThemeManager.currentConfig;
        RuntimeTheme colors = ThemeManager.currentConfig;

        View itemView = holder.itemView;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(itemView, "itemView");

        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(colors, "t");

        // Same styling as bindItem's outdated-theme branch; recording the theme in holder.colors
        // lets the first bind skip it.
        ThemeStyler.applyFocusEffect(itemView, colors, 0.0f, false, 20);

        TextView titleView = (TextView) itemView.findViewById(2131361945);

        if (titleView != null) {
            titleView.setTextColor(colors.text);
        }

        TextView subtitleView = (TextView) itemView.findViewById(2131361946);
        int baseTextColor = colors.muted;

        if (subtitleView != null) {
            subtitleView.setTextColor(baseTextColor);
        }

        TextView footerView = (TextView) itemView.findViewById(2131361948);

        if (footerView != null) {
            footerView.setTextColor(baseTextColor);
        }

        holder.colors = colors;
        return holder;
    }

    // Cancels loads, removes the scroll listener and callbacks, clears the recycler view reference and stops auto-refresh.
    @Override
    public final void onDetachedFromRecyclerView(final RecyclerView rv) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rv, "rv");
        // Clearing recyclerView after cancelling loads makes later binds pass allowFetch false
        // until the adapter is attached again.
        loader.cancelAll();
        rv.removeOnScrollListener(scrollListener);
        final TaskRunnable refresh = pendingRefresh;
        if (refresh != null) {
            handler.removeCallbacks(refresh);
        }
        pendingRefresh = null;
        recyclerView = null;
        setAutoRefresh(false);
        super.onDetachedFromRecyclerView(rv);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        final EpisodeViewHolder2 h = (EpisodeViewHolder2) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(h, "holder");
        // A recycled holder cancels its own request and forgets its epgId.
        if (h.loadJob != null) h.loadJob.cancel();
        h.loadJob = null;
        h.boundPosition = -1;
        super.onViewRecycled(h);
    }

    // Partial rebind: when every payload is the marker, only the program status is refreshed.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos, List payloads) {
        EpisodeViewHolder2 h = (EpisodeViewHolder2) holder;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(h, "h");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, "payloads");
        // Empty payloads mean a full rebind, as RecyclerView requests.
        if (payloads.isEmpty()) {
            bindItem(h, pos);
        } else {
            if (!payloads.isEmpty()) {
                final Iterator iterator = payloads.iterator();
                // Checking each payload; if one is not the marker, performing a full rebind.
                while (iterator.hasNext()) {
                    final Object payload = iterator.next();
                    if (payload != ScheduleAdapter.payloadMarker) {
                        bindItem(h, pos);
                        return;
                    }
                }
            }
            // A position no longer in items is skipped. Otherwise the status is refreshed with
            // fetching allowed, whatever the scroll state or suppression window.
            final Channel p = (Channel) kotlin.collections.CollectionsKt.getOrNull(items, pos);
            if (p == null) return;
            bindItemWithCache(h, p, true);
        }
    }
}
