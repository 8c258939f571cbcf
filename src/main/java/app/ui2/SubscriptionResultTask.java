/*
 * Applies an AuthResult to SubscriptionExpiredActivity after a renewal attempt, in one of two
 * modes chosen by kind. Both modes skip a destroyed activity and treat SuccessState and
 * PendingState as success. Kind 0 then runs a follow-up TaskRunnable on the activity's executor
 * and maps each failure to a specific message. The other kind opens MainActivity and finishes this
 * screen, showing one generic message for any failure.
 */
package app.ui2;

import android.content.Intent;

import app.scheduling.TaskRunnable;
import app.session.AuthResult;
import app.session.BlockedState;
import app.session.ErrorState;
import app.session.PendingState;
import app.session.SuccessState;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.SubscriptionExpiredActivity;

public final class SubscriptionResultTask implements Runnable {
    public final SubscriptionExpiredActivity activity;
    public final AuthResult result;
    public final int kind;

    public SubscriptionResultTask(SubscriptionExpiredActivity subscriptionExpiredActivity, AuthResult authResult, int i) {
        this.kind = i;
        this.activity = subscriptionExpiredActivity;
        this.result = authResult;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String message;
        AuthResult result = this.result;
        SubscriptionExpiredActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = SubscriptionExpiredActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "$r");
                if (activity.destroyed) {
                    return;
                }
                // Success and pending both continue with TaskRunnable 14 on the activity's
                // executor, leaving the status as it is.
                if ((result instanceof SuccessState) || (result instanceof PendingState)) {
                    activity.executor.execute(new TaskRunnable(14, activity));
                    return;
                }
                // Results that are not ErrorState get one of two fixed messages: a BlockedState
                // gets the connection message, and anything else gets the generic retry text.
                if (!(result instanceof ErrorState)) {
                    if (result instanceof BlockedState) {
                        activity.showError("Não foi possível conectar. Verifique sua internet.");
                    } else {
                        activity.showError("Não foi possível renovar. Tente novamente.");
                    }
                    activity.showStatus(null, false);
                    return;
                }
                // The error code picks the message. invalid_code and code_unavailable share one
                // text, and unknown codes fall to the generic retry text. Because Java's string
                // switch throws NullPointerException on null, the code must be non-null here.
                switch (((ErrorState) result).code) {
                    case "invalid_code":
                        message = "Código inválido ou indisponível.";
                        break;
                    case "code_unavailable":
                        message = "Código inválido ou indisponível.";
                        break;
                    case "device_limit":
                        message = "Limite de dispositivos atingido.";
                        break;
                    case "code_already_used":
                        message = "Este código já foi utilizado.";
                        break;
                    default:
                        message = "Não foi possível renovar. Tente novamente.";
                        break;
                }
                activity.showError(message);
                // Every failure path clears the status with showStatus(null, false) after the
                // error is shown.
                activity.showStatus(null, false);
                return;
            default:
                int i2 = SubscriptionExpiredActivity.ZERO;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "$r");
                if (activity.destroyed) {
                    return;
                }
                if ((result instanceof SuccessState) || (result instanceof PendingState)) {
                    // MainActivity is started with flag 67108864 before this screen finishes.
                    activity.startActivity(new Intent(activity, MainActivity.class).addFlags(67108864));
                    activity.finish();
                    return;
                } else {
                    activity.showError("Não foi possível concluir. Tente novamente.");
                    activity.showStatus(null, false);
                    return;
                }
        }
    }
}
