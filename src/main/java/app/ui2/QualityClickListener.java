/*
 * Handles a click on one stream option of a channel. The two constructors differ only in argument
 * order: (activity, option, channel) gives mode 1 and (option, activity, channel) gives mode 0.
 * Mode 0 plays the option's address unless it is already current; for the current option, it only
 * restarts the auto-hide timer. Mode 1 always hides the quality menu first, then plays a
 * non-current option and shows its label.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import app.iptv.Option;
import tv.eagle.ott.MainActivity;

public final class QualityClickListener implements View.OnClickListener {
    public final int mode;
    public final Option option;
    public final MainActivity activity;
    public final Channel channel;

    public QualityClickListener(MainActivity activity, Option option, Channel channel) {
        this.mode = 1;
        this.activity = activity;
        this.option = option;
        this.channel = channel;
    }

    public QualityClickListener(Option option, MainActivity activity, Channel channel) {
        this.mode = 0;
        this.option = option;
        this.activity = activity;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        Channel selectedChannel = this.channel;
        Option selectedOption = this.option;
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int zero = MainActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedOption, "$o");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedChannel, "$c");
                if (!selectedOption.current) {
                    mainActivity.playChannel(selectedChannel, selectedOption.addr);
                } else {
                    Handler handler = mainActivity.mainHandler;
                    ActivityTask hideTask = mainActivity.autoHideTask;
                    // The pending hide is removed before a new one is posted, so only one hide is
                    // queued and it fires 4500 ms after the latest click.
                    handler.removeCallbacks(hideTask);
                    handler.postDelayed(hideTask, 4500L);
                }
                return;
            }
            default: {
                int zero = MainActivity.zero;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedOption, "$o");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedChannel, "$c");
                // The menu is hidden even when the current option is clicked, and in that case
                // nothing else happens.
                mainActivity.hideQualityMenu();
                if (!selectedOption.current) {
                    mainActivity.playChannel(selectedChannel, selectedOption.addr);
                    StringBuilder message = new StringBuilder();
                    message.append("Qualidade: ");
                    message.append(selectedOption.label);
                    mainActivity.showMessage(message.toString(), false);
                }
                return;
            }
        }
    }

}
