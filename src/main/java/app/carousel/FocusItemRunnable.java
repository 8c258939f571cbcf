/*
 * Moves focus to the card at a given adapter position in a RecyclerView, falling back to the first
 * attached child; both mode values run the same steps.
 */
package app.carousel;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class FocusItemRunnable implements Runnable {
    public final int mode;
    public final RecyclerView recyclerView;
    public final int position;

    /**
     * mode only picks the branch in run, and position is an adapter position, not a child index.
     */
    public FocusItemRunnable(RecyclerView recyclerView, int position, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                RecyclerView recyclerView = this.recyclerView;
                int position = this.position;
                Intrinsics.checkNotNullParameter(recyclerView, "$rv");
                // findViewHolderForAdapterPosition gives null when that position has no laid-out
                // view, for example when it is scrolled off or not yet laid out. In that case the
                // first attached child gets focus, and that child need not be position 0.
                RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(position);
                View itemView = null;
                if (viewHolder != null) {
                    itemView = viewHolder.itemView;
                }
                if (itemView == null) {
                    itemView = recyclerView.getChildAt(0);
                }
                // A RecyclerView with no children leaves focus where it is.
                if (itemView != null) {
                    itemView.requestFocus();
                    return;
                }
                return;
            }
            default: {
                RecyclerView recyclerView2 = this.recyclerView;
                int position2 = this.position;
                Intrinsics.checkNotNullParameter(recyclerView2, "$rv");
                RecyclerView.ViewHolder viewHolder2 = recyclerView2.findViewHolderForAdapterPosition(position2);
                View itemView2 = null;
                if (viewHolder2 != null) {
                    itemView2 = viewHolder2.itemView;
                }
                if (itemView2 == null) {
                    itemView2 = recyclerView2.getChildAt(0);
                }
                if (itemView2 != null) {
                    itemView2.requestFocus();
                    return;
                }
                return;
            }
        }
    }
}
