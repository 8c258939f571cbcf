package app.carousel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.catalog.BrowseItem;
import app.catalog.ChannelItem;

import app.config.RemoteConfig;

import app.identifier.AuthUtils;

import C0.PosterTask;

import app.search.TextNormalizer;

import app.theme.RuntimeTheme;
import app.theme.ThemeManager;
import app.theme.ThemeStyler;

import app.ui2.ClickDispatcher;
import app.ui2.FocusChangeHandler;
import app.ui2.ItemDiffCallback;

import kotlin.text.Regex;

import kotlin.jvm.internal.Intrinsics;

import S0.DelayedImageTask;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CardAdapter extends ListAdapter {
   /**
    * Shared by every adapter. Poster loads run one at a time, in submission order.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor();
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   public final boolean wide;
   public final kotlin.jvm.functions.Function1 onItemClick;
   public final kotlin.jvm.functions.Function2 onItemFocus;
   public static final ItemDiffCallback diffCallback = new ItemDiffCallback(2);

   public CardAdapter(boolean wide, ItemSelectionCallback onItemClick, ItemTagCallback onItemFocus) {
      super(diffCallback);
      this.wide = wide;
      this.onItemClick = onItemClick;
      this.onItemFocus = onItemFocus;
      // Ids come from the key's hashCode, so two keys with equal hashes get the same id.
      this.setHasStableIds(true);
   }

   public static void loadPoster(CardViewHolder holder) {
      ChannelItem item = holder.boundItem;
      if (item == null) {
         return;
      }
      // Nothing loads for wide or non-channel cards, where boundItem is null, or for channels with
      // no items.
      if (item.channel.itemCount <= 0) {
         return;
      }
      int requestId = holder.requestId;
      Context appContext = holder.itemView.getContext().getApplicationContext();
      PosterTask posterRunnable = new PosterTask(appContext, item, requestId, holder, 5);
      holder.pending = executor.submit(posterRunnable);
   }

   public static void cancelPending(CardViewHolder holder) {
      // The id changes before cancelling. cancel(false) does not interrupt a load already running,
      // and that load keeps the old id.
      holder.requestId++;
      Future pending = holder.pending;
      if (pending != null) {
         pending.cancel(false);
      }

      BoundTask loadTask = holder.loadTask;
      mainHandler.removeCallbacks(loadTask);
   }

   @Override
   public final long getItemId(int position) {
      return ((BrowseItem)this.getItem(position)).key().hashCode();
   }

   @Override
   public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      CardViewHolder h = (CardViewHolder)holder;
      Intrinsics.checkNotNullParameter(h, "h");
      BrowseItem channel = (BrowseItem)this.getItem(position);
      // Drops the old holder's refresh so it cannot fire against the newly bound item.
      Runnable pendingRunnable = h.pendingRunnable;
      if (pendingRunnable != null) {
         mainHandler.removeCallbacks(pendingRunnable);
      }

      h.pendingRunnable = null;
      h.title.setText(channel.subtitle());
      h.itemView.setContentDescription(channel.subtitle());
      // Cancelled before boundItem is replaced, so no load is left pending for the previous item.
      cancelPending(h);
      ChannelItem channelItem;
      if (!this.wide && channel instanceof ChannelItem) {
         channelItem = (ChannelItem)channel;
      } else {
         channelItem = null;
      }

      h.boundItem = channelItem;
      TextView subtitle = h.subtitle;
      if (subtitle != null) {
         // 8 is View.GONE. Every optional view is hidden on each bind.
         subtitle.setVisibility(8);
      }

      TextView badge = h.badge;
      if (badge != null) {
         badge.setVisibility(8);
      }

      ProgressBar progress = h.progress;
      if (progress != null) {
         progress.setVisibility(8);
      }
      // Detached holders load later, in onViewAttachedToWindow.
      if (h.itemView.isAttachedToWindow()) {
         loadPoster(h);
      }

      boolean hasLogoOverride;
      if (!this.wide && channel instanceof ChannelItem) {
         ChannelItem item = (ChannelItem)channel;
         RemoteConfig remoteConfig = RemoteConfig.INSTANCE;
         Map overrides = RemoteConfig.currentConfig.overrides;
         String normalizedId = item.channel.id;
         Regex diacriticsPattern = TextNormalizer.diacriticsPattern;
         // Overrides are looked up by the normalized channel id.
         hasLogoOverride = overrides.get(TextNormalizer.normalize2(normalizedId)) != null;
      } else {
         hasLogoOverride = false;
      }

      // Overridden logos bypass the image cache with a timestamp query.
      AuthUtils.loadImage(h.image, hasLogoOverride ? channel.title() + "?t=" + System.currentTimeMillis() : channel.title(), this.wide);
      if (!this.wide) {
         float density = h.image.getResources().getDisplayMetrics().density;
         ViewGroup.LayoutParams layoutParams = h.image.getLayoutParams();
         if (hasLogoOverride) {
            // -1 is MATCH_PARENT. Overridden logos fill the card.
            layoutParams.width = -1;
            layoutParams.height = -1;
            h.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DelayedImageTask refreshTask = new DelayedImageTask(h, 18, channel);
            h.pendingRunnable = refreshTask;
            // The overridden logo is refreshed after 240000 ms, which is 4 minutes.
            mainHandler.postDelayed(refreshTask, 240000L);
         } else {
            boolean isTV = h.image.getResources().getBoolean(2131034114);
            // Example: at density 2.0 this is 172 by 108 px on TV, 240 by 160 px otherwise.
            layoutParams.width = (int)((isTV ? 86 : 120) * density);
            layoutParams.height = (int)((isTV ? 54 : 80) * density);
            h.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
         }
         h.image.setLayoutParams(layoutParams);
      }

      h.itemView.setOnClickListener(new ClickDispatcher(this, 11, channel));
      h.itemView.setOnFocusChangeListener(new FocusChangeHandler(this, channel, h, 2));
      View item = h.itemView;
      RuntimeTheme t = ThemeManager.currentConfig;
      boolean wide = this.wide;
      Intrinsics.checkNotNullExpressionValue(item, "itemView");
      if (wide) {
         ThemeStyler.applySelectedCard(item, t);
      } else {
         Intrinsics.checkNotNullParameter(t, "t");
         boolean tvMode = item.getResources().getBoolean(2131034114);
         ThemeStyler.applyFocusEffect(item, t, 0.0F, !(tvMode && item.findViewById(2131361934) != null), 20);
         TextView label = (TextView)item.findViewById(2131362159);
         if (label != null) {
            label.setTextColor(t.muted);
         }
      }
   }

   @Override
   public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      int layoutId = this.wide ? 2131558459 : 2131558453;
      View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      Intrinsics.checkNotNullExpressionValue(itemView, "inflate(...)");
      CardViewHolder holder = new CardViewHolder(this, itemView);
      if (this.wide && parent.getResources().getBoolean(2131034114)) {
         int screenHeight = parent.getResources().getDisplayMetrics().heightPixels;
         // Example: 1080 px height gives a card height of 259 and a width of 172 (2:3, integer
         // division).
         int height = (int)(0.24F * (float)screenHeight);
         int width = height * 2 / 3;
         holder.image.getLayoutParams().width = width;
         holder.image.getLayoutParams().height = height;
         holder.title.getLayoutParams().width = width;
      }

      return holder;
   }

   @Override
   public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
      CardViewHolder h = (CardViewHolder)holder;
      Intrinsics.checkNotNullParameter(h, "h");
      // Cancelling first leaves at most one poster request per holder.
      cancelPending(h);
      loadPoster(h);
   }

   @Override
   public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
      CardViewHolder h = (CardViewHolder)holder;
      Intrinsics.checkNotNullParameter(h, "h");
      cancelPending(h);
   }

   @Override
   public final void onViewRecycled(RecyclerView.ViewHolder holder) {
      CardViewHolder h = (CardViewHolder)holder;
      Intrinsics.checkNotNullParameter(h, "h");
      cancelPending(h);
      // Once boundItem is null, a stray loadPoster call returns without doing anything.
      h.boundItem = null;
      Runnable pendingRunnable = h.pendingRunnable;
      if (pendingRunnable != null) {
         mainHandler.removeCallbacks(pendingRunnable);
      }

      h.pendingRunnable = null;
   }
}
