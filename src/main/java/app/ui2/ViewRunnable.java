/*
 * Runs one of four deferred focus or lease-check steps on VodActivity, chosen by kind. Each step
 * uses the stored position, which acts as a request id for the lease check.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.lease.LeaseCheck;
import playback.LeaseStatus;
import tv.eagle.ott.VodActivity;

public final class ViewRunnable implements Runnable {
    public final int kind;
    public final VodActivity activity;
    public final int position;

    public ViewRunnable(VodActivity activity, int position, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int pos = this.position;
        VodActivity this$0 = this.activity;
        switch (this.kind) {
            case 0:
                int i3 = VodActivity.clinitMarker;
                // Restores grid focus to the position minus one; for example, position 3 restores
                // index 2.
                this$0.restoreGridFocus(pos - 1);
                return;
            case 1:
                int i4 = VodActivity.clinitMarker;
                RecyclerView recyclerView = this$0.catList;
                if (recyclerView == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catList");
                    throw null;
                }
                // Focuses the category row at this position, or the list itself when no holder is
                // laid out there.
                androidx.recyclerview.widget.RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
                View itemView;
                if (holder == null || (itemView = holder.itemView) == null) {
                    itemView = this$0.catList;
                    if (itemView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("catList");
                        throw null;
                    }
                }
                itemView.requestFocus();
                return;
            case 2:
                int i5 = VodActivity.clinitMarker;
                LeaseCheck leaseCheck = this$0.leaseCheck;
                // Times out a still pending check and reports it as failed
                if (pos == leaseCheck.requestId && ((LeaseStatus) leaseCheck.status) == LeaseStatus.PENDING) {
                    leaseCheck.status = LeaseStatus.UNKNOWN;
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) leaseCheck.callback;
                    leaseCheck.callback = null;
                    if (callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }
                }
                return;
            default:
                int i6 = VodActivity.clinitMarker;
                EpisodeAdapter episodeAdapter = this$0.epAdapter;
                if (episodeAdapter == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("epAdapter");
                    throw null;
                }
                // Focuses the episode at the position minus one, passing the adapter's current
                // item count.
                this$0.focusEpisode(episodeAdapter.items.size(), pos - 1);
                return;
        }
    }
}
