/*
 * Picks the first screen to open from the sign-in state. decideDestination asks the AuthManager in
 * turn for a trial, a session check, a refresh and the free-tier state, and maps each result class
 * to a Destination. localDestination uses only the stored refresh token and the saved account
 * status. resolve runs the full decision on the shared executor and, if it comes late, hands on
 * the stored-data answer through mainHandler. Diagnostic steps go to logcat under AuthDiag and,
 * when AuthUtils has both a log handler and a log file, are also queued as TelemetryWriter runs on
 * that handler.
 */
package app.session;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.auth.AuthManager;
import app.identifier.AuthUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class SessionRouter {

    /**
     * Cached pool: a thread is created when none is idle, so one slow decision does not queue
     * behind another.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Handler da thread principal. */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static Decision decideDestination(AuthManager authManager) {
        // A stored refresh token decides the whole path: without one a trial is attempted, with
        // one the stored session is verified.
        boolean hadSession = ((SessionStore) authManager.sessionStore).hasRefreshToken();
        AuthUtils.logDiagnostics("decide_start", MapsKt.mapOf(new Pair("hadSessionAtStart", Boolean.valueOf(hadSession))));

        if (!hadSession) {
            AuthResult trialResult = authManager.startTrial();
            String nome = trialResult.getClass().getSimpleName();
            Map dados = MapsKt.mapOf(new Pair("result", nome));
            // Entries are joined as space-separated key=value pairs, for example "tryAutoTrial
            // result=SuccessState".
            StringBuilder sb = new StringBuilder("tryAutoTrial");
            if (!dados.isEmpty()) {
                sb.append(" ");
                sb.append(CollectionsKt.joinToString(dados.entrySet(), " ", "", "", -1, "...", DiagFormatter.ENTRY_TO_STRING));
            }
            Log.i("AuthDiag", sb.toString());
            Handler handler = AuthUtils.logHandler;
            if (handler != null) {
                File logFile = AuthUtils.logFile;
                // Both handler and file must be set, otherwise the event reaches logcat only;
                // variant 0 selects the auth log and its size limit.
                if (logFile != null) handler.post(new TelemetryWriter(logFile, "tryAutoTrial", dados, 0));
            }

            // After a successful trial the session is refreshed: ExpiredState gives MAIN only when
            // the free-tier check returns UnauthenticatedState, NoAccountState gives ACTIVATION,
            // and any other result gives MAIN.
            if (trialResult instanceof SuccessState) {
                AuthResult otpResult = authManager.refreshSession();
                if (otpResult instanceof ExpiredState) {
                    Destination destino = authManager.checkFreeTier() instanceof UnauthenticatedState
                        ? Destination.MAIN
                        : Destination.EXPIRED;
                    return new Decision(destino);
                }
                return otpResult instanceof NoAccountState
                    ? new Decision(Destination.ACTIVATION)
                    : new Decision(Destination.MAIN);
            } else if (trialResult instanceof PendingState) {
                return new Decision(Destination.MAIN);
            } else if (trialResult instanceof UnauthenticatedState) {
                return new Decision(Destination.MAIN);
            } else if (trialResult instanceof BlockedState) {
                // Only this branch sets the Decision's extra flag to true in decideDestination.
                return new Decision(Destination.ACTIVATION, true);
            } else {
                // Any trial result not matched above gives MAIN when the free-tier check returns
                // UnauthenticatedState, otherwise ACTIVATION.
                boolean freeOk = (authManager.checkFreeTier() instanceof UnauthenticatedState);
                return new Decision(freeOk ? Destination.MAIN : Destination.ACTIVATION);
            }
        }

        // From here a session exists, and the branches assign destination so that decide_result is
        // logged once at the end; the trial path above returns before reaching it.
        AuthResult verifyResult = authManager.verifySession();
        String nomeDestino = verifyResult.getClass().getSimpleName();
        AuthUtils.logDiagnostics("ensureValidSession", MapsKt.mapOf(new Pair("result", nomeDestino)));

        Destination destination;
        if (verifyResult instanceof SuccessState) {
            AuthResult otpResult2 = authManager.refreshSession();
            String nome2 = otpResult2.getClass().getSimpleName();
            AuthUtils.logDiagnostics("loadRuntimeCredentials", MapsKt.mapOf(new Pair("result", nome2)));

            // A refresh after a valid session gives MAIN on SuccessState or PendingState.
            if (otpResult2 instanceof SuccessState || otpResult2 instanceof PendingState) {
                destination = Destination.MAIN;
            } else if (otpResult2 instanceof ExpiredState) {
                destination = (authManager.checkFreeTier() instanceof UnauthenticatedState)
                    ? Destination.MAIN
                    : Destination.EXPIRED;
            } else if (otpResult2 instanceof NoAccountState) {
                // With no expired owner on record the && skips the free-tier call and the result
                // is ACTIVATION; with one, an UnauthenticatedState free tier gives MAIN.
                boolean vencido = authManager.getExpiredSessionOwner() != null;
                destination = (vencido && authManager.checkFreeTier() instanceof UnauthenticatedState)
                    ? Destination.MAIN
                    : Destination.ACTIVATION;
            } else {
                destination = Destination.MAIN;
            }
        } else if (verifyResult instanceof ExpiredState) {
            destination = (authManager.checkFreeTier() instanceof UnauthenticatedState)
                ? Destination.MAIN
                : Destination.EXPIRED;
        } else if (verifyResult instanceof NoAccountState) {
            boolean vencido2 = authManager.getExpiredSessionOwner() != null;
            destination = (vencido2 && authManager.checkFreeTier() instanceof UnauthenticatedState)
                ? Destination.MAIN
                : Destination.ACTIVATION;
        } else if (verifyResult instanceof BlockedState) {
            // A blocked stored session opens MAIN, while a blocked trial above gives ACTIVATION
            // with the flag set.
            destination = Destination.MAIN;
        } else if (verifyResult instanceof ErrorState) {
            // Only the ACCOUNT_SUSPENDED code gives EXPIRED; any other code, or a null one, gives
            // MAIN.
            destination = "ACCOUNT_SUSPENDED".equals(((ErrorState) verifyResult).code)
                ? Destination.EXPIRED
                : Destination.MAIN;
        } else {
            destination = Destination.MAIN;
        }

        String nome3 = destination.name();
        AuthUtils.logDiagnostics("decide_result", MapsKt.mapOf(new Pair("destination", nome3)));
        return new Decision(destination);
    }

    /**
     * Answers from stored data only; any Throwable, including one raised while logging, is caught
     * and gives ACTIVATION.
     */
    public static Destination localDestination(AuthManager authManager) {
        try {
            boolean hasSession = (authManager != null) && ((SessionStore) authManager.sessionStore).hasRefreshToken();
            boolean hasRepo = (authManager != null);
            // A null authManager is logged as hasRepo=false, hasSession=false and status=null.
            Map dados = MapsKt.mapOf(new Pair("hasRepo", Boolean.valueOf(hasRepo)), new Pair("hasSession", Boolean.valueOf(hasSession)), new Pair("status", (authManager == null ? null : getMyAccountState(authManager))));
            StringBuilder sb = new StringBuilder("localDestinationFrom");
            if (!dados.isEmpty()) {
                sb.append(" ");
                sb.append(CollectionsKt.joinToString(dados.entrySet(), " ", "", "", -1, "...", DiagFormatter.ENTRY_TO_STRING));
            }
            Log.i("AuthDiag", sb.toString());
            Handler handler = AuthUtils.logHandler;
            if (handler != null) {
                File logFile = AuthUtils.logFile;
                if (logFile != null) handler.post(new TelemetryWriter(logFile, "localDestinationFrom", dados, 0));
            }
            // Without a stored refresh token there is nothing to open, so activation comes first.
            if (authManager == null || !hasSession) {
                return Destination.ACTIVATION;
            }

            AccountSummary account = ((SessionStore) authManager.sessionStore).loadAccount();
            // Both "expired" and "suspended" give EXPIRED; a missing account, a null status or any
            // other value gives MAIN.
            if (Intrinsics.areEqual(account == null ? null : account.status, "expired")) {
                return Destination.EXPIRED;
            }
            return Intrinsics.areEqual(account == null ? null : account.status, "suspended")
                ? Destination.EXPIRED
                : Destination.MAIN;
        } catch (Throwable th) {
            // The message may be null and is then written as JSON null by TelemetryWriter.
            String exceptionName = th.getClass().getSimpleName();
            Pair pair1 = new Pair("exception", exceptionName);
            String empty = th.getMessage();
            Map dados2 = MapsKt.mapOf(pair1, new Pair("message", empty));
            StringBuilder sb2 = new StringBuilder("localDestinationFrom_exception");
            if (!dados2.isEmpty()) {
                sb2.append(" ");
                sb2.append(CollectionsKt.joinToString(dados2.entrySet(), " ", "", "", -1, "...", DiagFormatter.ENTRY_TO_STRING));
            }
            Log.i("AuthDiag", sb2.toString());
            Handler handler2 = AuthUtils.logHandler;
            if (handler2 != null) {
                File logFile2 = AuthUtils.logFile;
                if (logFile2 != null) handler2.post(new TelemetryWriter(logFile2, "localDestinationFrom_exception", dados2, 0));
            }
            return Destination.ACTIVATION;
        }
    }

    /**
     * Decides the first screen off the main thread (BackgroundTask kind 8) and hands it to
     * onDecision (a Function2 of Destination and the offline hint) on the main thread, once. If the
     * server-backed decision has not come within timeoutMs, the stored-data decision is handed on
     * instead, with the offline hint set; the shared done flag then marks the running AuthManager
     * stale, and its later answer is dropped.
     */
    public static void resolve(android.content.Context context, long timeoutMs, kotlin.jvm.functions.Function2 onDecision) {
        // Shared with the background task; the timeout reads it and uses ACTIVATION when it is
        // still null.
        final java.util.concurrent.atomic.AtomicReference<Destination> localFallback = new java.util.concurrent.atomic.AtomicReference<>();
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean(false);
        executor.execute(new app.background.BackgroundTask(context.getApplicationContext(), localFallback, done, onDecision, 8));
        mainHandler.postDelayed(() -> {
            // The timeout hands on a result only if it is the one to flip done from false to true;
            // if done is already set, nothing happens here.
            if (done.compareAndSet(false, true)) {
                Destination local = localFallback.get();
                // Run directly, since the postDelayed callback already runs on the main thread;
                // the true flag marks the answer as offline.
                new app.scheduling.DispatchTask(onDecision, 23, new Decision(local != null ? local : Destination.ACTIVATION, true)).run();
            }
        }, timeoutMs);
    }

    // Status da conta salva; se a leitura falhar, o nome da exceção
    private static String getMyAccountState(AuthManager auth) {
        try {
            // Wrapped in its own try so a failed load becomes a status such as
            // "erro:IllegalStateException" instead of ending the log line.
            AccountSummary account = ((SessionStore) auth.sessionStore).loadAccount();
            return account == null ? null : account.status;
        }
        catch (Throwable e) { return "erro:" + e.getClass().getSimpleName(); }
    }
}
