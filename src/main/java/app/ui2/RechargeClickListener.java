/*
 * Handles clicks for several recharge-screen buttons, with mode choosing the action: 0 redeems a
 * code, 1 logs in with username and password, 2 clears the fields, and any other value returns to
 * MainActivity and closes this screen. Modes 0 and 1 first validate the input and show a message
 * without going busy if it fails. Otherwise they mark the activity busy and hand a
 * RechargeRunnable to the activity's executor, together with its handler, guard and the guard's
 * current expected value.
 */
package app.ui2;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import java.util.UUID;

import app.util.AppConfig;
import app.auth.AuthManager;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.RechargeActivity;

public final class RechargeClickListener implements View.OnClickListener {
    public final RechargeActivity activity;
    public final int mode;

    public RechargeClickListener(RechargeActivity rechargeActivity, int mode) {
        this.mode = mode;
        this.activity = rechargeActivity;
    }

    @Override
    public final void onClick(View view) {
        RechargeActivity rechargeActivity = this.activity;
        switch (this.mode) {
            case 0: {
                int flags = RechargeActivity.flags;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rechargeActivity, "this$0");
                EditText editText = rechargeActivity.codeField;
                if (editText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("codeField");
                    throw null;
                }
                // The raw text is normalized before validation, and the normalized form is what
                // gets compared with lastCode and submitted.
                String code = AppConfig.normalizeCode(editText.getText().toString());
                if (!AppConfig.isValidCode(code)) {
                    rechargeActivity.showMessage("Código inválido ou incompleto.");
                } else {
                    // A new request id is created only when the code differs from the last one
                    // submitted. Resubmitting the same code reuses the previous requestId, and the
                    // id is stored before being passed to the runnable.
                    if (!code.equals(rechargeActivity.lastCode)) {
                        String requestId = UUID.randomUUID().toString();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(requestId, "toString(...)");
                        rechargeActivity.requestId = requestId;
                        rechargeActivity.lastCode = code;
                    }
                    // Busy is set before the work is queued, so the screen is already in its busy
                    // state when the background task starts.
                    rechargeActivity.setBusy(true);
                    AuthManager authManager = rechargeActivity.repo;
                    if (authManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    // The guard's expected value is read here, at click time, and passed alongside
                    // the guard itself. The trailing 0 selects the code variant of
                    // RechargeRunnable, as 1 does for credentials below.
                    rechargeActivity.executor.execute(new RechargeRunnable(authManager, code, rechargeActivity.requestId, rechargeActivity.handler, rechargeActivity.getGuard(), rechargeActivity.getGuard().expected, 0));
                }
                break;
            }
            case 1: {
                int flags = RechargeActivity.flags;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rechargeActivity, "this$0");
                EditText usernameText = rechargeActivity.usernameField;
                if (usernameText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("usernameField");
                    throw null;
                }
                // The username is trimmed but the password is taken as typed, so leading or
                // trailing spaces in a password are sent.
                String username = kotlin.text.StringsKt.trim(usernameText.getText().toString()).toString();
                EditText passwordText = rechargeActivity.passwordField;
                if (passwordText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("passwordField");
                    throw null;
                }
                String password = passwordText.getText().toString();
                // Both fields must be non-empty after the username trim. A username of only spaces
                // counts as empty.
                if (username.length() == 0 || password.length() == 0) {
                    rechargeActivity.showMessage("Informe usuário e senha.");
                } else {
                    rechargeActivity.setBusy(true);
                    AuthManager authManager = rechargeActivity.repo;
                    if (authManager == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                        throw null;
                    }
                    rechargeActivity.executor.execute(new RechargeRunnable(authManager, username, password, rechargeActivity.handler, rechargeActivity.getGuard(), rechargeActivity.getGuard().expected, 1));
                }
                break;
            }
            case 2: {
                int flags = RechargeActivity.flags;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rechargeActivity, "this$0");
                rechargeActivity.clearFields();
                break;
            }
            default: {
                int flags = RechargeActivity.flags;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rechargeActivity, "this$0");
                // 603979776 is FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP. An
                // existing MainActivity is brought forward with the activities above it cleared,
                // instead of a second copy being stacked.
                rechargeActivity.startActivity(new Intent(rechargeActivity, (Class<?>) MainActivity.class).addFlags(603979776));
                rechargeActivity.finish();
                break;
            }
        }
    }
}
