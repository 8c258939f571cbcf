/*
 * Ties one playback screen to the lease flow. It holds the player host whose player is paused or
 * resumed, the activity host that dialogs use, and the callbacks that deliver lease state.
 */
package playback;

import app.ui2.VodActionFunction;
import app.ui2.VodActivityHolder;
import app.ui2.VodCallback;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeaseSession {
    public final Function0 onRefused;
    public final Function1 onStateChanged;
    public final VodActivityHolder playerHost;
    /**
     * True only while LeaseStateHandler calls play after an ACTIVE state; a finally block clears
     * it even if that call fails.
     */
    public boolean resuming;
    public final VodActivityHolder activityHost;

    public LeaseSession(VodActivityHolder vodActivityHolder, VodCallback vodCallback, VodActionFunction vodActionFunction, VodActivityHolder vodActivityHolder2) {
        this.playerHost = vodActivityHolder;
        this.onStateChanged = vodCallback;
        this.onRefused = vodActionFunction;
        this.activityHost = vodActivityHolder2;
    }
}
