/*
 * Handles D-pad key presses for three screens. The mode given at construction picks the behaviour,
 * and the stored target is cast to match: 0 expects a MainActivity, 1 a VodActivity, and any other
 * value a MatchViewHolder. Each branch reacts only to the press (ACTION_DOWN) of one key and moves
 * focus to a chosen view. Every other key or action returns false, so the platform's default focus
 * search still runs.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import app.dns.DrawableUtilsKt;
import app.fixtures.MatchViewHolder;
import kotlin.collections.CollectionsKt;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;

public final class DpadFocusListener implements View.OnKeyListener {
    /**
     * Selects the branch in onKey and must agree with the target's type, or the cast there throws
     * ClassCastException.
     */
    public final int mode;
    public final Object target;

    public DpadFocusListener(int i9, Object obj) {
        this.mode = i9;
        this.target = obj;
    }

    @Override
    public final boolean onKey(View view, int i9, KeyEvent keyEvent) {
        boolean z8 = true;
        boolean focused = false;
        Object selectedChild;
        View view2;
        switch (this.mode) {
            case 0:
                int i10 = MainActivity.DEFAULT_FLAGS;
                MainActivity mainActivity = (MainActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // Key code 20 is DPAD_DOWN and action 0 is ACTION_DOWN. The release of the same
                // key and all other keys return false. A handled press returns true even if the
                // requested view refuses focus.
                if (i9 != 20 || keyEvent.getAction() != 0) {
                    z8 = false;
                } else if (mainActivity.loadState == GameListState.ERROR) {
                    View view3 = mainActivity.footballRetry;
                    if (view3 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("footballRetry");
                        throw null;
                    }
                    view3.requestFocus();
                } else {
                    RecyclerView recyclerView = mainActivity.footballList;
                    if (recyclerView == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("footballList");
                        throw null;
                    }
                    // Aims at the first row's view. The holder is null when position 0 isn't
                    // currently bound, for example when the adapter is empty or the row is off
                    // screen, and then the list itself takes focus.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
                    if (holder == null || (view2 = holder.itemView) == null) {
                        view2 = mainActivity.footballList;
                        if (view2 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("footballList");
                            throw null;
                        }
                    }
                    view2.requestFocus();
                }
                return z8;
            case 1:
                int i11 = VodActivity.zero;
                VodActivity vodActivity = (VodActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vodActivity, "this$0");
                // Same DPAD_DOWN press check as mode 0, with the operands in the other order.
                if (keyEvent.getAction() == 0 && i9 == 20) {
                    RecyclerView recyclerView2 = vodActivity.dEpisodes;
                    if (recyclerView2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dEpisodes");
                        throw null;
                    }
                    RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                    if (layoutManager != null) {
                        // findViewByPosition returns null when position 0 has no laid-out view.
                        // That leaves focused false, so the fallback below runs.
                        View p8 = layoutManager.findViewByPosition(0);
                        if (p8 != null) {
                            focused = p8.requestFocus();
                        }
                    }
                    // Falls back to the list itself when the first episode can't take focus
                    if (!focused) {
                        RecyclerView recyclerView3 = vodActivity.dEpisodes;
                        if (recyclerView3 == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("dEpisodes");
                            throw null;
                        }
                        recyclerView3.requestFocus();
                    }
                } else {
                    z8 = false;
                }
                return z8;
            default:
                MatchViewHolder matchViewHolder = (MatchViewHolder) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(matchViewHolder, "$h");
                // Key code 19 is DPAD_UP. Only a press on the row at adapter position 0 is
                // handled; every other row and key returns false and keeps default focus handling.
                if (i9 != 19 || matchViewHolder.getBindingAdapterPosition() != 0 || keyEvent.getAction() != 0) {
                    return false;
                }
                View rootView = matchViewHolder.itemView.getRootView();
                LinearLayout linearLayout = (LinearLayout) rootView.findViewById(2131362432);
                // A missing layout gives a child count of 0, so the range is empty, the loop never
                // runs and the null check inside it is never reached.
                kotlin.ranges.IntProgression until = DrawableUtilsKt.intRangeUntil(0, linearLayout != null ? linearLayout.getChildCount() : 0);
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
                // Copies every child of the layout into a list in index order; for a layout with 3
                // children the range covers 0, 1 and 2.
                Iterator it = until.iterator();
                while (((kotlin.ranges.IntProgressionIterator) it).hasNext()) {
                    int nextInt = ((kotlin.ranges.IntProgressionIterator) it).nextInt();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(linearLayout);
                    arrayList.add(linearLayout.getChildAt(nextInt));
                }
                // Moves focus up to the currently selected filter chip
                Iterator it2 = arrayList.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        selectedChild = null;
                        break;
                    }
                    // The first selected child wins. With children 0 to 2 and only index 1
                    // selected, selectedChild ends as the view at index 1; it stays null when none
                    // is selected.
                    selectedChild = it2.next();
                    if (((View) selectedChild).isSelected()) {
                        break;
                    }
                }
                View view4 = (View) selectedChild;
                // Consumes the key only when a selected child exists and accepts focus. Otherwise
                // false lets the default up-navigation go ahead.
                if (view4 != null && view4.requestFocus()) {
                    return true;
                }
                return false;
        }
    }
}
