/*
 * Calls one of two static EventDispatcher methods with a fixed dispatcher and DecoderCounters
 * object, chosen by kind: 0 calls e, and every other value calls d. All fields are final, so each
 * run passes the same counters object given at construction.
 */
package androidx.media3.exoplayer.video;

import androidx.media3.exoplayer.DecoderCounters;

public final class DecoderCountersTask implements Runnable {

    public final int kind;
    public final DecoderCounters counters;
    public final VideoRendererEventListener.EventDispatcher dispatcher;

    public DecoderCountersTask(VideoRendererEventListener.EventDispatcher dispatcher, DecoderCounters counters, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                VideoRendererEventListener.EventDispatcher.e(this.dispatcher, this.counters);
                return;
            }
            default: {
                VideoRendererEventListener.EventDispatcher.d(this.dispatcher, this.counters);
                return;
            }
        }
    }
}
