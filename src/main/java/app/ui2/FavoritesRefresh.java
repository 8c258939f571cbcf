/*
 * Applies a loaded favorites list to the grid, but only if the stored channelId value still equals
 * the activity's requestSeq and the activity is neither finishing nor destroyed. This drops
 * results from an older request. In order, it sets the empty-state label, restores the saved
 * scroll state and then chooses the item to focus. The chosen item is the one whose chid equals
 * selectedId, or a position derived from defaultIndex when none matches.
 */
package app.ui2;

import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dns.DrawableUtilsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.eagle.ott.VodActivity;

public final class FavoritesRefresh extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int channelId;
    public final VodActivity activity;
    public final List favorites;
    public final Parcelable listState;
    public final int defaultIndex;
    public final Integer selectedId;

    public FavoritesRefresh(int channelId, VodActivity activity, ArrayList favorites, Parcelable listState, int defaultIndex, Integer selectedId) {
        super(0);
        this.channelId = channelId;
        this.activity = activity;
        this.favorites = favorites;
        this.listState = listState;
        this.defaultIndex = defaultIndex;
        this.selectedId = selectedId;
    }

    @Override
    public final Object invoke() {
        VodActivity activity = this.activity;
        if (this.channelId == activity.requestSeq && !activity.isFinishing() && !activity.isDestroyed()) {
            TextView textView = activity.gridEmpty;
            if (textView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridEmpty");
                throw null;
            }
            List list = this.favorites;
            // The label's visibility follows whether the list is empty. Its text is written only
            // for an empty list, so otherwise whatever text it held stays.
            textView.setVisibility(list.isEmpty() ? 0 : 8);
            if (list.isEmpty()) {
                TextView textView2 = activity.gridEmpty;
                if (textView2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("gridEmpty");
                    throw null;
                }
                textView2.setText("Nenhum favorito ainda");
            }
            RecyclerView recyclerView = activity.grid;
            if (recyclerView == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("grid");
                throw null;
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null) {
                // Scroll state is restored before the focus index is chosen, so the
                // scrollToEpisode call below starts from the saved position.
                layoutManager.onRestoreInstanceState(this.listState);
            }
            // This is a linear search for selectedId. With a null selectedId nothing can match,
            // and the loop ends with -1.
            Iterator it = list.iterator();
            int position = 0;
            while (true) {
                if (!it.hasNext()) {
                    position = -1;
                    break;
                }
                int chid = ((VodItem) it.next()).chid;
                Integer selected = this.selectedId;
                if (selected != null && chid == selected.intValue()) {
                    break;
                }
                position++;
            }
            // On no match, defaultIndex is passed with bounds 0 and max, where max is size-1
            // floored at 0. For example, 5 favorites give bounds 0 and 4, and an empty list gives
            // 0 and 0.
            if (position < 0) {
                int last = list.size() - 1;
                int max = last < 0 ? 0 : last;
                position = DrawableUtilsKt.coerceInt(this.defaultIndex, 0, max);
            }
            // focusIndex is written before scrolling, so it already holds the chosen position when
            // scrollToEpisode runs.
            activity.focusIndex = position;
            activity.scrollToEpisode(position);
        }
        return kotlin.Unit.INSTANCE;
    }
}
