/*
 * Declares four back-navigation outcomes as plain constants with no fields or behaviour.
 */
package app.ui2;

public enum BackTarget {
    ACTIVITY,
    PIN_UI,
    CANCEL,
    SWALLOW
}
