/*
 * Moves focus to a poster in the VOD grid after layout, using one-shot layout-change listeners.
 * Mode 0 clamps a requested position into the adapter's range and focuses that child if it is
 * already laid out. If it is not, mode 0 registers a mode 1 listener on the grid and scrolls to
 * the position; mode 1 then focuses the child once the scroll's layout completes. Both modes
 * remove themselves on their first callback and do nothing when VodActivity.canAutoFocus rejects
 * their generation.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.eagle.ott.VodActivity;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
    /**
     * 0 for the clamp-and-scroll pass, 1 for the follow-up focus pass. It is set by which
     * constructor is used, not passed in.
     */
    public final int mode;
    public final int position;
    public final VodActivity activity;
    /**
     * Token checked through canAutoFocus. It is passed unchanged from a mode 0 listener to the
     * mode 1 listener it creates.
     */
    public final int generation;

    /**
     * Argument order (position, activity, generation) selects mode 0; the other constructor takes
     * (activity, position, generation) and gives mode 1.
     */
    public LayoutChangeListener2(int i, VodActivity vodActivity, int i2) {
        this.mode = 0;
        this.position = i;
        this.activity = vodActivity;
        this.generation = i2;
    }

    public LayoutChangeListener2(VodActivity vodActivity, int i, int i2) {
        this.mode = 1;
        this.activity = vodActivity;
        this.position = i;
        this.generation = i2;
    }

    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.mode) {
            case 0:
                // Removed first, so the listener handles exactly one layout change even when the
                // checks below return early or throw.
                view.removeOnLayoutChangeListener(this);
                VodActivity vodActivity = this.activity;
                if (VodActivity.canAutoFocus(vodActivity, this.generation)) {
                    VodListAdapter vodListAdapter = vodActivity.posterAdapter;
                    if (vodListAdapter == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posterAdapter");
                        throw null;
                    }
                    // Example: position 12 with 8 items becomes 7. With 0 items the upper bound is
                    // max(-1, 0) = 0, so the result is 0.
                    final int target = kotlin.ranges.RangesKt.coerceIn(this.position, 0, Math.max(vodListAdapter.items.size() - 1, 0));
                    VodListAdapter vodListAdapter2 = vodActivity.posterAdapter;
                    if (vodListAdapter2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("posterAdapter");
                        throw null;
                    }
                    // With no items there is no child to focus, so the grid itself takes focus.
                    if (vodListAdapter2.items.size() == 0) {
                        RecyclerView recyclerView = vodActivity.grid;
                        if (recyclerView != null) {
                            recyclerView.requestFocus();
                            return;
                        } else {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                            throw null;
                        }
                    }
                    RecyclerView recyclerView2 = vodActivity.grid;
                    if (recyclerView2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                    // findViewByPosition gives null when the item is not currently laid out, for
                    // example when it is scrolled off screen.
                    View child = layoutManager != null ? layoutManager.findViewByPosition(target) : null;
                    if (child != null) {
                        child.requestFocus();
                        return;
                    }
                    RecyclerView recyclerView3 = vodActivity.grid;
                    if (recyclerView3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    // Retry focusing once the grid has laid out the scrolled-to item
                    recyclerView3.addOnLayoutChangeListener(new LayoutChangeListener2(vodActivity, target, this.generation));
                    // The listener is added before scrolling, so it sees the layout pass that the
                    // scroll triggers.
                    RecyclerView recyclerView4 = vodActivity.grid;
                    if (recyclerView4 != null) {
                        recyclerView4.scrollToPosition(target);
                        return;
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                }
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                VodActivity vodActivity2 = this.activity;
                if (VodActivity.canAutoFocus(vodActivity2, this.generation)) {
                    RecyclerView recyclerView5 = vodActivity2.grid;
                    if (recyclerView5 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager2 = recyclerView5.getLayoutManager();
                    // The position was already clamped by mode 0, so no range check is repeated.
                    // If the child is still not laid out, focus is left alone and no further retry
                    // is scheduled.
                    View child2 = layoutManager2 != null ? layoutManager2.findViewByPosition(this.position) : null;
                    if (child2 != null) {
                        child2.requestFocus();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
