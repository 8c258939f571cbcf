/*
 * Holds a card's view references and its poster-load state. The adapter's wide flag decides which
 * image and title ids are looked up. requestId, pending and pendingRunnable are read and changed
 * only by CardAdapter's bind, cancel and recycle paths.
 */
package app.carousel;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.ChannelItem;

import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class CardViewHolder extends RecyclerView.ViewHolder {
   public final ImageView image;
   public final TextView title;
   public final TextView subtitle;
   public final TextView badge;
   public final ProgressBar progress;
   public final BoundTask loadTask;
   public ChannelItem boundItem;
   public int requestId;
   public Future pending;
   public Runnable pendingRunnable;

   public CardViewHolder(CardAdapter adapter, View itemView) {
      super(itemView);
      // Image and title must exist in either layout; checkNotNullExpressionValue throws if the
      // lookup returns null.
      int viewId = adapter.wide ? 2131362306 : 2131361932;
      View found = itemView.findViewById(viewId);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.image = (ImageView)found;
      viewId = adapter.wide ? 2131362307 : 2131361933;
      found = itemView.findViewById(viewId);
      Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
      this.title = (TextView)found;
      // These optional views may be null in a layout that lacks them; the adapter null-checks each
      // before use.
      this.subtitle = (TextView)itemView.findViewById(2131361934);
      this.badge = (TextView)itemView.findViewById(2131361930);
      this.progress = (ProgressBar)itemView.findViewById(2131361929);
      // Built once per holder: a kind-0 BoundTask that calls CardAdapter.loadPoster for this
      // holder, and which cancelPending removes from the main handler.
      this.loadTask = new BoundTask(adapter, 0, this);
   }
}
