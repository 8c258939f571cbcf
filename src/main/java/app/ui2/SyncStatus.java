/*
 * Three sync states, with no data or behavior attached.
 */
package app.ui2;

public enum SyncStatus {
    COMPLETE,
    PENDING,
    UNKNOWN
}
