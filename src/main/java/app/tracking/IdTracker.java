package app.tracking;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * List-change callback of a card row, taking the first item's key before and after a submitted
 * list. When a new item comes to the front while the row has no focus, the row scrolls back to
 * its start so the new card shows.
 */
public final class IdTracker extends Lambda implements Function2 {
    public final int mode;
    public final RecyclerView recyclerView;

    public IdTracker(int mode, RecyclerView recyclerView) {
        super(2);
        this.mode = mode;
        this.recyclerView = recyclerView;
    }

    @Override
    public final Object invoke(Object previousKey, Object currentKey) {
        if (currentKey != null && !currentKey.equals(previousKey) && !this.recyclerView.hasFocus()) {
            this.recyclerView.scrollToPosition(0);
        }
        return Unit.INSTANCE;
    }
}
