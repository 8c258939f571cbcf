/*
 * Connects MainActivity to a Messenger-based service that carries replay requests. On connect it
 * stores the Messenger and sends the single queued request held in currentSource, if that request
 * is still pending. On disconnect, a dead binding or a null binding, it drops the queued request
 * and reports a replay error for the activity's current requestId.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

import kotlin.Triple;
import retry.RetryState;
import tv.eagle.ott.MainActivity;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final MainActivity activity;

    public ServiceConnectionHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBindingDied(ComponentName componentName) {
        MainActivity mainActivity = this.activity;
        // A dead or null binding also unbinds the service. onServiceDisconnected below does not
        // unbind, so that binding stays in place.
        mainActivity.handleReplayError(mainActivity.requestId);
        mainActivity.currentSource = null;
        mainActivity.unbindMessengerService();
    }

    @Override
    public final void onNullBinding(ComponentName componentName) {
        MainActivity mainActivity = this.activity;
        mainActivity.handleReplayError(mainActivity.requestId);
        mainActivity.currentSource = null;
        mainActivity.unbindMessengerService();
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The queued triple is (requestId, value, extra). It is cleared before the check, so it is
        // sent at most once. A request whose id is 0 or no longer equals pendingId is dropped
        // instead of sent.
        Messenger messenger = new Messenger(iBinder);
        MainActivity mainActivity = this.activity;
        mainActivity.serviceMessenger = messenger;
        Triple triple = mainActivity.currentSource;
        if (triple != null) {
            int requestId = ((Number) triple.getFirst()).intValue();
            String value = (String) triple.getSecond();
            String extra = (String) triple.getThird();
            mainActivity.currentSource = null;
            RetryState retryState = mainActivity.dialogHelper;
            if (requestId != 0) {
                // only the request that is still pending is sent
                if (requestId == retryState.pendingId) {
                    mainActivity.sendServiceMessage(requestId, value, extra);
                }
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        MainActivity mainActivity = this.activity;
        mainActivity.serviceMessenger = null;
        // The messenger and catchupReady.active are cleared before the error is reported, so the
        // service already reads as unavailable when the error is handled.
        mainActivity.catchupReady.active = false;
        mainActivity.currentSource = null;
        mainActivity.handleReplayError(mainActivity.requestId);
    }
}
