/*
 * Checked exception raised when no stored tokens can be found.
 */
package app.session;

public final class NoSessionException extends Exception {
    public NoSessionException() {
        super("sem sessão");
    }
}
