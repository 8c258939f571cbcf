/*
 * Reacts to a channel state for a LeaseSession as a one-argument function. When the state is not
 * ACTIVE, both variants pause the player and show a state dialog with a retry action. Variant 0
 * does nothing on ACTIVE. The other variant resumes playback on ACTIVE, keeping the session's
 * resuming flag raised while the play call runs. The retry action is built with 0 or 1 to match
 * the branch that created it.
 */
package playback;

import android.app.Activity;

import androidx.media3.common.Player;

import app.ui2.VodActivityHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LeaseStateHandler extends Lambda implements Function1 {
    public final int variant;
    public final LeaseSession session;

    /**
     * The session comes first and the variant second; any variant other than 0 takes the default
     * branch.
     */
    public LeaseStateHandler(LeaseSession leaseSession, int i) {
        super(1);
        this.variant = i;
        this.session = leaseSession;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        LeaseSession leaseSession = this.session;
        switch (this.variant) {
            case 0:
                ChannelState channelState = (ChannelState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelState, "d");
                // The comparison uses equals against ACTIVE, so every other state, including a
                // limit-reached one, leads to a pause and a dialog.
                if (!channelState.equals(LeaseStatus.ACTIVE)) {
                    VodActivityHolder playerHost = leaseSession.playerHost;
                    // Pausing comes before the finishing check, so playback stops even when no
                    // dialog can be shown.
                    try {
                        Player player = playerHost.activity.getPlayer();
                        if (player != null) {
                            player.pause();
                        }
                    } catch (Exception ignored) {
                        // Player errors do not stop the lease handling.
                    }
                    LeaseRetryAction leaseRetryAction = new LeaseRetryAction(leaseSession, 0);
                    VodActivityHolder vodActivityHolder = leaseSession.activityHost;
                    // getClass serves only as a null check on the holder before its activity is
                    // read.
                    vodActivityHolder.getClass();
                    Activity activity = vodActivityHolder.activity;
                    // A finishing activity gets no dialog, and the retry action is then discarded.
                    if (!activity.isFinishing()) {
                        LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
                        // ElapsedTimeSource.NOOP fills the close callback, which showStateDialog
                        // requires to be non-null.
                        LeaseUiManager.showStateDialog(activity, channelState, leaseRetryAction, ElapsedTimeSource.NOOP);
                    }
                }
                return unit;
            default:
                ChannelState channelState2 = (ChannelState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelState2, "d");
                if (channelState2.equals(LeaseStatus.ACTIVE)) {
                    // resuming is true only while play is attempted; the finally clears it even if
                    // something other than an Exception escapes.
                    leaseSession.resuming = true;
                    try {
                        VodActivityHolder playerHost2 = leaseSession.playerHost;
                        try {
                            Player player2 = playerHost2.activity.getPlayer();
                            if (player2 != null) {
                                player2.play();
                            }
                        } catch (Exception ignored) {
                            // Player errors do not stop the lease handling.
                        }
                    } finally {
                        leaseSession.resuming = false;
                    }
                } else {
                    VodActivityHolder playerHost3 = leaseSession.playerHost;
                    try {
                        Player player3 = playerHost3.activity.getPlayer();
                        if (player3 != null) {
                            player3.pause();
                        }
                    } catch (Exception ignored) {
                        // Player errors do not stop the lease handling.
                    }
                    // Same pause-and-dialog path as variant 0, but the retry action is built with
                    // 1.
                    LeaseRetryAction leaseRetryAction2 = new LeaseRetryAction(leaseSession, 1);
                    VodActivityHolder vodActivityHolder2 = leaseSession.activityHost;
                    vodActivityHolder2.getClass();
                    Activity activity2 = vodActivityHolder2.activity;
                    if (!activity2.isFinishing()) {
                        LeaseUiManager leaseUiManager2 = LeaseUiManager.INSTANCE;
                        LeaseUiManager.showStateDialog(activity2, channelState2, leaseRetryAction2, ElapsedTimeSource.NOOP);
                    }
                }
                return unit;
        }
    }
}
