package app.sync;

import app.ui2.SyncStatus;

/**
 * State of one screen load (VodActivity's category load): the token of the latest request, its
 * status (a SyncStatus) and the callback that hears once whether it succeeded.
 */
public final class LoadTracker {
    public volatile int token;
    public volatile Object status = SyncStatus.UNKNOWN;
    public volatile Object callback;
}
