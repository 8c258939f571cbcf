/*
 * Watches focus across the whole VOD screen, both to remember which grid item was last focused and
 * to expand or collapse the side menu. It does nothing while the focus target is null or while the
 * modal or detail view is visible. Otherwise it records the adapter position of a focused grid
 * item, expands the menu when focus enters the grid, and collapses it when focus enters the
 * sidebar.
 */
package app.ui2;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.R;
import tv.eagle.ott.VodActivity;

public final class VodFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final VodActivity activity;

    public VodFocusListener(VodActivity vodActivity) {
        this.activity = vodActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        VodActivity vodActivity = this.activity;
        Intrinsics.checkNotNullParameter(vodActivity, "this$0");
        if (newFocus != null) {
            View vodModal = vodActivity.vodModal;
            if (vodModal == null) {
                Intrinsics.throwUninitializedPropertyAccessException("vodModal");
                throw null;
            }
            // Visibility 0 is VISIBLE. Any other value lets the focus handling go on, so overlays
            // that are open block the position tracking and menu changes.
            if (vodModal.getVisibility() != 0) {
                View detail = vodActivity.detail;
                if (detail == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detail");
                    throw null;
                }
                if (detail.getVisibility() != 0) {
                    RecyclerView grid = vodActivity.grid;
                    if (grid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    if (VodActivity.isDescendant(grid, newFocus)) {
                        RecyclerView focusedGrid = vodActivity.grid;
                        if (focusedGrid == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("grid");
                            throw null;
                        }
                        // The item view containing the focused view is found first, because focus
                        // can land on a child inside a grid cell and not on the cell itself.
                        View itemView = focusedGrid.findContainingItemView(newFocus);
                        RecyclerView.ViewHolder holder = itemView == null ? null : focusedGrid.getChildViewHolder(itemView);
                        if (holder != null) {
                            // Negative positions (RecyclerView.NO_POSITION) come from items not
                            // bound to the adapter. In that case lastGridIndex keeps its last valid
                            // value.
                            int bindingAdapterPosition = holder.getBindingAdapterPosition();
                            if (bindingAdapterPosition >= 0) {
                                vodActivity.setLastGridIndex(bindingAdapterPosition);
                            }
                        }
                    }
                    // The sidebar is looked up on every focus change. If it is not found,
                    // checkNotNull throws once focus falls outside the grid.
                    View sidebar = vodActivity.findViewById(R.id.id_02df);
                    RecyclerView currentGrid = vodActivity.grid;
                    if (currentGrid == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("grid");
                        throw null;
                    }
                    if (VodActivity.isDescendant(currentGrid, newFocus)) {
                        // The sidebar animation runs only on a focus change into the grid while
                        // menuExpanded is false, and the flag is set first.
                        if (!vodActivity.getMenuExpanded()) {
                            vodActivity.setMenuExpanded(true);
                            // The expanded flag is set before animateMenu, so a focus change
                            // during the animation does not start it a second time. The search
                            // label is shown only when that view exists.
                            vodActivity.animateMenu(0);
                            View searchLabel = vodActivity.findViewById(R.id.id_02de);
                            if (searchLabel != null) {
                                searchLabel.setVisibility(0);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    Intrinsics.checkNotNull(sidebar);
                    // Focus outside both the grid and the sidebar leaves the menu as it is.
                    if (VodActivity.isDescendant(sidebar, newFocus)) {
                        vodActivity.collapseMenu();
                    }
                }
            }
        }
    }
}
