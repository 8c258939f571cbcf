package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import tv.eagle.ott.MainActivity;

/**
 * Posted on the channel list after it was refilled: kind 8 scrolls to the row at index and gives
 * it focus once laid out, so the selection the user had stays under the cursor.
 */
public final class MainActivityIndexTask implements Runnable {
    public final MainActivity activity;
    public final int index;
    public final int kind;

    public MainActivityIndexTask(MainActivity activity, int index, int kind) {
        this.activity = activity;
        this.index = index;
        this.kind = kind;
    }

    @Override
    public final void run() {
        RecyclerView list = this.activity.chanList;
        if (list == null || !this.activity.isAlive()) {
            return;
        }
        list.scrollToPosition(this.index);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(this.index);
        if (holder != null) {
            holder.itemView.requestFocus();
        } else {
            list.post(this);
        }
    }
}
