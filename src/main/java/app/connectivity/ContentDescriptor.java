package app.connectivity;

import android.net.Network;

import java.util.LinkedHashSet;

/**
 * The networks a connectivity watcher has seen come up and not yet lost (NetworkAvailabilityCallback
 * kind 1 reports into it); available is true while any is up.
 */
public final class ContentDescriptor {
    public final LinkedHashSet networks = new LinkedHashSet();
    public volatile boolean available;

    public static void updateNetwork(ContentDescriptor descriptor, Network network, boolean up) {
        synchronized (descriptor.networks) {
            if (up) {
                descriptor.networks.add(network);
            } else {
                descriptor.networks.remove(network);
            }
            descriptor.available = !descriptor.networks.isEmpty();
        }
    }
}
