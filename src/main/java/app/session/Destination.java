/*
 * The three targets a Decision can point to.
 */
package app.session;

public enum Destination {
    MAIN,
    ACTIVATION,
    EXPIRED;
}
