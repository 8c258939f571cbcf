/*
 * A network callback with two modes. Type 0 serves an ActivationActivity: when a network appears,
 * it posts activation step 2 to the activity's main handler, so the step runs on that handler's
 * thread and not on the callback thread. In type 0, a lost network goes to the base class. Type 1
 * forwards both availability and loss to ContentDescriptor.updateNetwork, with true or false.
 */
package app.ui2;

import android.net.ConnectivityManager;
import android.net.Network;

import app.connectivity.ContentDescriptor;
import tv.eagle.ott.ActivationActivity;

public final class NetworkAvailabilityCallback extends ConnectivityManager.NetworkCallback {

    public final int type;

    public final Object target;

    public NetworkAvailabilityCallback(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public final void onAvailable(Network network) {
        switch (this.type) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(network, "network");
                ActivationActivity activationActivity = (ActivationActivity) this.target;
                activationActivity.mainHandler.post(new ActivationStepRunnable(activationActivity, 2));
                return;
            default:
                ContentDescriptor.updateNetwork((ContentDescriptor) this.target, network, true);
                return;
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        switch (this.type) {
            case 1:
                ContentDescriptor.updateNetwork((ContentDescriptor) this.target, network, false);
                return;
            default:
                super.onLost(network);
                return;
        }
    }
}
