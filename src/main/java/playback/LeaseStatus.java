/*
 * Fixed ChannelState values for the lease: ACTIVE lets playback continue, and REJECTED selects the
 * re-login dialog text.
 */
package playback;

public final class LeaseStatus extends ChannelState {
    public static final LeaseStatus PENDING = new LeaseStatus();
    public static final LeaseStatus ACTIVE = new LeaseStatus();
    public static final LeaseStatus UNKNOWN = new LeaseStatus();
    public static final LeaseStatus REJECTED = new LeaseStatus();
}
