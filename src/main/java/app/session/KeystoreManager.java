package app.session;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import app.util2.AppUtils;
import kotlin.Pair;
import text.DateUtils2;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the current account and session, and opens the keystore with at most one
 * recovery attempt per gate.
 */
public final class KeystoreManager {

    public static final KeystoreManager instance;
    public static String currentAccount;
    public static Pair currentSession;

    static {
        // The account starts as an empty string rather than null, and the session starts null;
        // clear() puts back these same values.
        KeystoreManager _instance = new KeystoreManager();
        instance = _instance;
        currentAccount = "";
    }

    /**
     * Opens the keystore through {@code init}. A failure that recovery can fix (or any failure
     * when {@code recoverable} is true) clears the keystore through {@code clearConflicting} and
     * opens it again, at most once per {@code recoveryAttempted} gate. Other failures are retried
     * once and then returned as {@link KeystoreUnavailable}.
     *
     * Logger labels emitted (DiagFormatter.KEYSTORE_LOG.invoke): "keystore_init_failed",
     * "keystore_recovery_attempted", "keystore_recovery_succeeded", "weak_storage_entered".
     * Only these labels are logged.
     *
     * @param init              opens the keystore
     * @param clearConflicting  clears the keystore entries before the recovery attempt
     * @param recoveryAttempted gate that allows a single recovery attempt
     * @param recoverable       true to go straight to recovery without inspecting the failure
     */
    public static AppUtils openKeystore(SessionProvider init, SessionProvider clearConflicting,
                                        AtomicBoolean recoveryAttempted, boolean recoverable) {
        Function1 logger = DiagFormatter.KEYSTORE_LOG;
        // The gate is checked before init runs, so a null gate fails without opening anything.
        Intrinsics.checkNotNullParameter(recoveryAttempted, "recoveryAttempted");
        // Counts plain retries only; a failure that recovery can fix never increments it.
        int attempts = 0;
        while (true) {
            AppUtils result;
            try {
                result = new KeystoreOk(init.getValue());
            } catch (Exception thrown) {
                // When recoverable is true, the cause scan and the plain retry are skipped and
                // every failure goes straight to recovery.
                if (!recoverable) {
                    boolean matched = false;
                    Throwable th = thrown;
                    // Looks up to 8 levels down the cause chain for a failure that recovery can fix.
                    for (int depth = 0; th != null && depth < 8; depth++) {
                        // Classes are compared by exact name, so a subclass of one of these
                        // exceptions does not match here.
                        String className = th.getClass().getName();
                        if (className.equals("javax.crypto.BadPaddingException")
                                || className.equals("android.security.keystore.KeyPermanentlyInvalidatedException")
                                || className.equals("java.security.UnrecoverableKeyException")
                                || className.equals("javax.crypto.AEADBadTagException")) {
                            matched = true;
                            break;
                        }
                        String message = th.getMessage();
                        if (message == null) {
                            // A null message is treated as empty so the text checks below never
                            // receive null.
                            message = "";
                        }
                        // The message check applies only to GeneralSecurityException and its
                        // subclasses; other types with the same text do not match.
                        if (th instanceof GeneralSecurityException
                                && (DateUtils2.contains(message, "Signature/MAC verification failed", false)
                                || DateUtils2.contains(message, "Key permanently invalidated", false))) {
                            matched = true;
                            break;
                        }
                        Throwable cause = th.getCause();
                        // A throwable that is its own cause ends the walk instead of looping until
                        // the depth limit.
                        th = cause != th ? cause : null;
                    }
                    if (!matched) {
                        // Any other failure is retried once before falling back to weak storage.
                        if (attempts >= 1) {
                            logger.invoke("keystore_init_failed");
                            logger.invoke("weak_storage_entered");
                            return new KeystoreUnavailable(false);
                        }
                        attempts++;
                        continue;
                    }
                }
                logger.invoke("keystore_init_failed");
                // Only the first caller that sees this gate as false gets to recover. Every later
                // caller sharing the gate gets KeystoreUnavailable(true) and clearConflicting is
                // not called. Nothing here resets the gate.
                if (!recoveryAttempted.compareAndSet(false, true)) {
                    logger.invoke("weak_storage_entered");
                    result = new KeystoreUnavailable(true);
                } else {
                    logger.invoke("keystore_recovery_attempted");
                    // Its return value is ignored. It runs outside the inner try, so an exception
                    // from it leaves openKeystore uncaught.
                    clearConflicting.getValue();
                    try {
                        // The reopen is tried once, and its failure is not inspected.
                        KeystoreOk reopened = new KeystoreOk(init.getValue());
                        logger.invoke("keystore_recovery_succeeded");
                        result = reopened;
                    } catch (Exception exToo) {
                        logger.invoke("weak_storage_entered");
                        result = new KeystoreUnavailable(true);
                    }
                }
            }
            // Every path through the catch reaches this return; the loop repeats only through the
            // continue above.
            return result;
        }
    }

    public synchronized void clear() {
        // Both fields change under the instance lock, the same lock setSession takes.
        currentAccount = "";
        currentSession = null;
    }

    public synchronized void setSession(String account, Pair sessionId) {
        currentAccount = account;
        currentSession = sessionId;
    }

    /**
     * Caches the service token of an account: Pair(token, expiry epoch ms) (AuthManager's
     * getAccessToken reads it back while more than a minute of it remains).
     */
    public synchronized void store(String account, Pair tokenAndExpiry) {
        setSession(account, tokenAndExpiry);
    }
}
