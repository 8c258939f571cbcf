/*
 * A Function1 whose behavior depends on kind. Kind 0 forwards the URL it receives to a Messenger
 * through CatchupService.sendMessage, using code 2 with channelId as the argument. Kind 1 handles
 * a ChannelState for one playback attempt, and there channelId holds the attempt number that lets
 * stale answers be dropped.
 */
package app.ui2;

import android.content.ContextWrapper;
import android.os.Messenger;

import app.playback.telemetry.HlsSource;
import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.SourceTracker;
import playback.ChannelState;
import playback.LeaseStatus;
import playback.LeaseUiManager;
import tv.eagle.ott.CatchupService;
import tv.eagle.ott.MainActivity;

public final class CatchupLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int channelId;
    public final ContextWrapper context;
    public final Object target;
    public final int kind;

    public CatchupLambda(CatchupService catchupService, Messenger messenger, int i) {
        super(1);
        this.kind = 0;
        this.context = catchupService;
        this.target = messenger;
        this.channelId = i;
    }

    /**
     * Here channelId stores the attempt number, not a channel, and target is the HLS source to
     * prepare.
     */
    public CatchupLambda(int i, MainActivity mainActivity, HlsSource source) {
        super(1);
        this.kind = 1;
        this.channelId = i;
        this.context = mainActivity;
        this.target = source;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                String u = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(u, "url");
                CatchupService.sendMessage((CatchupService) this.context, (Messenger) this.target, 2, this.channelId, u);
                return kotlin.Unit.INSTANCE;
            default:
                ChannelState d = (ChannelState) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(d, "d");
                // Answers for an older attempt, or arriving after the activity is gone, are
                // ignored. Example: created with 5, the user switches and attemptCounter becomes
                // 6, so 5 != 6 and nothing happens.
                if (this.channelId == ((MainActivity) this.context).attemptCounter && ((MainActivity) this.context).isAlive()) {
                    // Only ACTIVE starts playback. Any other state opens a state dialog with two
                    // activity actions, codes 19 and 20.
                    if (d.equals(LeaseStatus.ACTIVE)) {
                        ((MainActivity) this.context).resetPlayback();
                        MainActivity mainActivity = (MainActivity) this.context;
                        mainActivity.filterFlag = true;
                        SourceTracker.beginHlsSwitch(mainActivity.engineConfig);
                        ((MainActivity) this.context).getClass();
                        ((MainActivity) this.context).startPlayback(null);
                        // Prepare runs after reset, HLS request and startPlayback. A failing
                        // prepare is reported to the user.
                        try {
                            // Prepare runs last, with the source URL and the engine's last stream
                            // type. A null player skips it without any error.
                            MainActivity mainActivity2 = (MainActivity) this.context;
                            PlayerControl playerControl = mainActivity2.player;
                            if (playerControl != null) {
                                playerControl.prepare(((HlsSource) this.target).playbackUrl, mainActivity2.engineConfig.lastType, true);
                            }
                        } catch (Exception unused) {
                            ((MainActivity) this.context).showError("Canal indisponível");
                        }
                    } else {
                        // The dialog reports the non-active state and passes two follow-up actions
                        // on the same activity.
                        LeaseUiManager leaseUiManager = LeaseUiManager.INSTANCE;
                        MainActivity mainActivity3 = (MainActivity) this.context;
                        LeaseUiManager.showStateDialog(mainActivity3, d, new MainActivityAction3(19, mainActivity3), new MainActivityAction3(20, mainActivity3));
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
