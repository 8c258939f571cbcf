/*
 * Main-thread runnable that installs a prepared channel list into MainActivity; its three kinds
 * differ only in the label of the null check and run identical steps.
 */
package app.ui2;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import tv.eagle.ott.MainActivity;

public final class ListUpdateRunnable implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final List list;

    public ListUpdateRunnable(MainActivity mainActivity, List list, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.list = list;
    }

    @Override
    public final void run() {
        List list = this.list;
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$shown");
                // Nothing is applied once the activity is no longer alive. channelsReady is set
                // after the list is applied and before refreshIfResumed, so that refresh runs with
                // the flag already true.
                if (activity.isAlive()) {
                    activity.applyChannelList(list);
                    activity.channelsReady = true;
                    activity.refreshIfResumed();
                    return;
                }
                return;
            case 1:
                int i2 = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$grouped");
                if (activity.isAlive()) {
                    activity.applyChannelList(list);
                    activity.channelsReady = true;
                    activity.refreshIfResumed();
                    return;
                }
                return;
            default:
                int i3 = MainActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(list, "$list");
                if (activity.isAlive()) {
                    activity.applyChannelList(list);
                    activity.channelsReady = true;
                    activity.refreshIfResumed();
                    return;
                }
                return;
        }
    }
}
