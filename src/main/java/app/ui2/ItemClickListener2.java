/*
 * Click listener that passes a schedule Channel to one of two callbacks on its ScheduleAdapter,
 * chosen by kind. Kind 0 calls tabletPalette and does nothing when that callback is null. Every
 * other kind calls lightPalette directly, so that callback must be set before such a listener can
 * be clicked.
 */
package app.ui2;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ScheduleAdapter adapter;
    public final Channel channel;

    public ItemClickListener2(ScheduleAdapter adapter, Channel channel, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ScheduleAdapter scheduleAdapter = this.adapter;
                Channel channel = this.channel;
                Function1 callback = scheduleAdapter.tabletPalette;
                if (callback != null) {
                    callback.invoke(channel);
                    break;
                }
                break;
            }
            default: {
                ScheduleAdapter scheduleAdapter = this.adapter;
                Channel channel = this.channel;
                scheduleAdapter.lightPalette.invoke(channel);
                break;
            }
        }
    }
}
