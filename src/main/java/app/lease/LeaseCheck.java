package app.lease;

import kotlin.jvm.functions.Function1;

import playback.ChannelState;
import playback.LeaseStatus;

/**
 * The VOD screen's pending lease check: the request it belongs to, its state (PENDING until the
 * lease answers or the timeout reports UNKNOWN) and the callback told whether playback may go on.
 */
public final class LeaseCheck {
    public int requestId;
    public ChannelState status = LeaseStatus.PENDING;
    public Function1 callback;
}
