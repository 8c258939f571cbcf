/*
 * Two-state outcome with values PASS and CONSUMED; carries no data.
 */
package app.ui;

public enum ConsumeResult {
    PASS,
    CONSUMED
}
