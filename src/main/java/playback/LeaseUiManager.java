/*
 * Holds process-wide lease state and UI: one lazily built PlaybackSession, at most one blocking
 * dialog at a time, and a map of listeners keyed by group name that LeaseResponses.dispatch reads.
 * acquire and release get the session, building it on first use, then hand a task to its scheduler
 * and return. showStateDialog and showResultDialog pick Portuguese text for the case and funnel
 * into showDialog, which refuses to stack a second dialog while one is showing.
 */
package playback;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.auth.AuthManager;
import app.session.FalseSupplier;
import app.session.ProfileLambda;
import channel.Channel;
import app.ui2.FutureHolder;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LeaseUiManager {
    public static final LeaseUiManager INSTANCE = new LeaseUiManager();
    /**
     * Written only inside the synchronized getService; volatile lets other threads see the built
     * instance.
     */
    public static volatile PlaybackSession service;
    /**
     * The last dialog returned by show. New dialogs are skipped while it is still showing, and it
     * is cleared when show fails.
     */
    public static volatile AlertDialog activeDialog;
    /**
     * Maps a group name to a Function1 that receives an Integer; the map is concurrent so
     * registration and dispatch can run on different threads.
     */
    public static final ConcurrentHashMap listeners = new ConcurrentHashMap();
    public static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shows a non-cancelable dialog whose positive button runs valueProvider and whose optional
     * negative button runs valueProvider2. If a dialog is already showing, the request is dropped
     * and neither callback runs.
     */
    public static void showDialog(Activity activity, LeaseDialogText leaseDialogText, Function0 valueProvider, Function0 valueProvider2) {
        if (activity.isFinishing()) {
            return;
        }
        Dialog dialog = activeDialog;
        // A dismissed earlier dialog does not block a new one, because isShowing is checked as
        // well as null.
        if (dialog == null || !dialog.isShowing()) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(leaseDialogText.message).setCancelable(false).setPositiveButton(leaseDialogText.positive, new DialogClickListener(0, valueProvider));
                String str = leaseDialogText.title;
                if (str != null) {
                    builder.setTitle(str);
                }
                String str2 = leaseDialogText.negative;
                if (str2 != null) {
                    builder.setNegativeButton(str2, new DialogClickListener(1, valueProvider2));
                }
                activeDialog = builder.show();
            } catch (Throwable unused) {
                activeDialog = null;
                valueProvider2.invoke();
            }
        }
    }

    /**
     * Passing null removes the group's listener, and put is reached only with a non-null function,
     * which ConcurrentHashMap requires.
     */
    public static void registerListener(String str, Function1 function1) {
        ConcurrentHashMap concurrentHashMap = listeners;
        if (function1 == null) {
            concurrentHashMap.remove(str);
        } else {
            concurrentHashMap.put(str, function1);
        }
    }

    public static void showStateDialog(Activity activity, ChannelState channelState, Function0 valueProvider, Function0 valueProvider2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(channelState, "d");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueProvider2, "close");
        // ACTIVE needs no dialog and returns before any text is chosen.
        if (channelState.equals(LeaseStatus.ACTIVE)) {
            return;
        }
        // Limit-reached states get the two-screens text and REJECTED gets the sign-in-again text,
        // both with retry and close buttons; any other non-ACTIVE state gets the shared default
        // text.
        showDialog(activity, channelState instanceof PlaybackLimitReached ? new LeaseDialogText(null, "Sua conta j\u00e1 est\u00e1 reproduzindo em duas telas", "Tentar novamente", "Fechar") : channelState.equals(LeaseStatus.REJECTED) ? new LeaseDialogText(null, "Sua sess\u00e3o n\u00e3o foi aceita pelo servidor. Entre novamente na conta.", "Tentar novamente", "Fechar") : LeaseDialogs.defaultDialog, valueProvider, valueProvider2);
    }

    public static void showResultDialog(Activity activity, int i, Function0 valueProvider, Function0 valueProvider2) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // Retry is offered only when i is -1 and a retry callback exists. For example, i = -1 with
        // a null valueProvider shows the default text with a single back button that runs
        // valueProvider2.
        boolean z = i == -1 && valueProvider != null;
        LeaseDialogText leaseDialogTextDefaultDialog = LeaseDialogs.defaultDialog;
        // -2 maps to the sign-in-again text with OK, -1 to the default text, and any other code to
        // the two-screens text with OK. When retry is not offered, the positive button also runs
        // valueProvider2.
        showDialog(activity, i != -2 ? i != -1 ? new LeaseDialogText(null, "Sua conta j\u00e1 est\u00e1 reproduzindo em duas telas", "OK", null) : z ? leaseDialogTextDefaultDialog : new LeaseDialogText(leaseDialogTextDefaultDialog.title, leaseDialogTextDefaultDialog.message, "Voltar", null) : new LeaseDialogText(null, "Sua sess\u00e3o n\u00e3o foi aceita pelo servidor. Entre novamente na conta.", "OK", null), z ? valueProvider : valueProvider2, valueProvider2);
    }

    /**
     * Synchronized on the manager instance so only one session is built; later callers get the
     * cached session even if they pass a different context.
     */
    public final synchronized PlaybackSession getService(Context context) {
        PlaybackSession playbackSession;
        playbackSession = service;
        if (playbackSession == null) {
            // Dependencies are built from the application context rather than from the context
            // passed in.
            Context applicationContext = context.getApplicationContext();
            Channel taskRunner = new Channel(3);
            kotlin.jvm.internal.Intrinsics.checkNotNull(applicationContext);
            AuthManager authManager = new AuthManager(applicationContext, FalseSupplier.FALSE_INSTANCE);
            FutureHolder futureHolder = new FutureHolder(applicationContext);
            Channel taskRunner2 = new Channel(applicationContext, 4);
            LeaseResponses leaseResponses = new LeaseResponses();
            playbackSession = new PlaybackSession(futureHolder, taskRunner, taskRunner2, leaseResponses, new ProfileLambda(authManager, 1));
            service = playbackSession;
        }
        return playbackSession;
    }

    public final void acquire(Context context, String str, String str2, String str3, Function1 function1) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        PlaybackSession service2 = getService(context);
        AcquireTask acquireTask = new AcquireTask(service2, str, str2, str3, function1);
        // The request runs on the session's scheduler: function1 is handed to the task, and this
        // method returns before any result exists.
        service2.scheduler.submit(acquireTask);
    }

    public final void release(Context context, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "ctx");
        PlaybackSession service2 = getService(context);
        ReleaseTask releaseTask = new ReleaseTask(str, service2);
        // Release is queued the same way and also returns immediately.
        service2.scheduler.submit(releaseTask);
    }
}
