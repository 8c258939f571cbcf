/*
 * Long-click listener for two adapters, chosen by kind. Kind 0 passes the Channel to
 * ScheduleAdapter.darkPalette; any other kind passes the ContinueItem to
 * CarouselAdapter.onItemFocus. Both branches return true, so the long press is consumed. adapter
 * and item are cast without checks and must match the kind.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.carousel.CarouselAdapter;
import app.catalog.ContinueItem;

public final class LongClickListener implements View.OnLongClickListener {
    public final int kind;
    public final RecyclerView.Adapter adapter;
    public final Object item;

    public LongClickListener(RecyclerView.Adapter adapter, Object item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0: {
                ScheduleAdapter scheduleAdapter = (ScheduleAdapter) this.adapter;
                Channel channel = (Channel) this.item;
                scheduleAdapter.darkPalette.invoke(channel);
                return true;
            }
            default: {
                CarouselAdapter carouselAdapter = (CarouselAdapter) this.adapter;
                ContinueItem continueItem = (ContinueItem) this.item;
                carouselAdapter.onItemFocus.invoke(continueItem);
                return true;
            }
        }
    }
}
