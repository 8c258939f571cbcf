package androidx.recyclerview.widget;

import app.ui2.ScheduleAdapter;

import tv.eagle.ott.VodActivity;

/**
 * The app's list scroll listeners, by kind: 1 refreshes a schedule list once its scrolling
 * stops (binds during a scroll use the cache), 2 moves the VOD grid's focus highlight with the
 * scroll.
 */
public final class x_2 extends RecyclerView.OnScrollListener {
    public final int kind;
    public final Object receiver;

    public x_2(int kind, Object receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (kind == 1 && newState == RecyclerView.SCROLL_STATE_IDLE) {
            ScheduleAdapter.scheduleRefresh((ScheduleAdapter) receiver);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 2) {
            ((VodActivity) receiver).updateFocusHighlight();
        }
    }
}
