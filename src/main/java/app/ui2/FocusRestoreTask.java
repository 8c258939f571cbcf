/*
 * Restores selection or focus after a deferred step, choosing the action by the last constructor
 * argument: code 0 re-selects an item in MainActivity, and any other code focuses a poster in
 * VodActivity's grid. The grid path checks canAutoFocus and waits for a completed layout through a
 * layout-change listener. It then clamps the row into the adapter's range, and if that row's view
 * is not bound yet it scrolls there and waits for the next layout.
 */
package app.ui2;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;

public final class FocusRestoreTask implements Runnable {
    public final int $r;
    public final int $ck;
    public final int $row;
    public final Activity this$0;

    /**
     * The argument order differs from the field order: i is $ck, i2 is $row and i3 is the dispatch
     * code.
     */
    public FocusRestoreTask(Activity activity, int i, int i2, int i3) {
        this.$r = i3;
        this.this$0 = activity;
        this.$ck = i;
        this.$row = i2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.$r) {
            case 0:
                restoreChannelSelection((MainActivity) this.this$0, this.$ck, this.$row);
                break;
            default:
                restoreGridFocus((VodActivity) this.this$0, this.$ck, this.$row);
                break;
        }
    }

    private static void restoreChannelSelection(MainActivity this$0, int $ck, int $row) {
        // The row is passed minus one, so row 1 selects index 0.
        this$0.selectItem($ck, $row - 1);
    }

    private static void restoreGridFocus(final VodActivity this$0, final int $ck, final int $row) {
        View view;
        if (VodActivity.canAutoFocus(this$0, $ck)) {
            RecyclerView grid = this$0.grid;
            // Wait for a finished layout before looking up the child view
            if (!grid.isLaidOut() || grid.isLayoutRequested()) {
                grid.addOnLayoutChangeListener(new LayoutChangeListener2($row, this$0, $ck));
                return;
            }
            if (VodActivity.canAutoFocus(this$0, $ck)) {
                int last = this$0.posterAdapter.items.size() - 1;
                // Clamping example: with 10 items and row 15 the position is 9; with no items last
                // is -1, so the range becomes 0..0.
                int position = kotlin.ranges.RangesKt.coerceIn($row, 0, last < 0 ? 0 : last);
                // With no items there is no child view to focus, so the grid itself takes focus.
                if (this$0.posterAdapter.items.size() == 0) {
                    this$0.grid.requestFocus();
                    return;
                }
                RecyclerView.LayoutManager manager = this$0.grid.getLayoutManager();
                if (manager == null) {
                    view = null;
                } else {
                    view = manager.findViewByPosition(position);
                }
                if (view != null) {
                    view.requestFocus();
                    return;
                }
                // The listener is registered before scrollToPosition so it is in place for the
                // layout that the scroll requests.
                this$0.grid.addOnLayoutChangeListener(new LayoutChangeListener2(this$0, position, $ck));
                this$0.grid.scrollToPosition(position);
            }
        }
    }
}
