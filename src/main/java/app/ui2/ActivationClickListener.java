/*
 * Routes clicks on the activation screen to one of six actions, chosen by the integer mode given
 * at construction: submitting a typed activation code, the primary continue button, submitting a
 * login, toggling login mode, finishAffinity, or queuing a repository task. Code activation and
 * the repository task run on the activity's executor through DispatchTask. Because of that,
 * onClick itself only validates input, updates activity fields and marks the screen busy. The
 * activity's pendingCode and deviceId are written by the code-entry branch and read again by the
 * primary-button branch.
 */
package app.ui2;

import android.view.View;
import android.widget.EditText;

import java.util.UUID;

import app.auth.AuthManager;
import app.scheduling.DispatchTask;
import app.session.SessionStore;
import tv.eagle.ott.ActivationActivity;
import app.util.AppConfig;

public final class ActivationClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 code entry, 1 primary action, 2 login submit, 3 login-mode
     * toggle, 4 finishAffinity, and any other value the repository task.
     */
    public final int mode;
    public final ActivationActivity activity;

    public ActivationClickListener(ActivationActivity activationActivity, int i) {
        this.mode = i;
        this.activity = activationActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        ActivationActivity activationActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                EditText editText = activationActivity.codeField;
                // A null codeField means the view was never bound, so the access exception is
                // thrown instead of continuing with no input.
                if (editText == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("codeField");
                    throw null;
                }
                // The text is normalized before anything else, so validation and the pendingCode
                // comparison both see the same form.
                String strH = AppConfig.normalizeCode(editText.getText().toString());
                if (!AppConfig.isValidCode(strH)) {
                    activationActivity.showError("Código inválido ou indisponível.");
                    break;
                } else {
                    // A new random deviceId is created only when the code differs from the last
                    // accepted one. Resubmitting the same code therefore keeps the same deviceId
                    // paired with it.
                    if (!strH.equals(activationActivity.pendingCode)) {
                        String string = UUID.randomUUID().toString();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
                        activationActivity.deviceId = string;
                        activationActivity.pendingCode = strH;
                    }
                    // Busy state is set before the task is queued, so the screen shows progress
                    // before any work runs on the executor.
                    activationActivity.setBusy("Ativando…", true);
                    activationActivity.executor.execute(new DispatchTask(activationActivity, 11, strH));
                    break;
                }
            case 1:
                int i3 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                AuthManager authManager = activationActivity.repo;
                if (authManager == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
                // A stored refresh token skips any request and opens access directly. Otherwise
                // loginMode decides between submitting a login and resending pendingCode.
                if (((SessionStore) authManager.sessionStore).hasRefreshToken()) {
                    activationActivity.openAccess();
                    break;
                } else if (activationActivity.loginMode) {
                    activationActivity.submitLogin();
                    break;
                } else {
                    // Reuses the last code accepted by mode 0 as it stands, without normalizing or
                    // validating it again.
                    String str = activationActivity.pendingCode;
                    activationActivity.setBusy("Ativando…", true);
                    activationActivity.executor.execute(new DispatchTask(activationActivity, 11, str));
                    break;
                }
            case 2:
                int i4 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                activationActivity.submitLogin();
                break;
            case 3:
                int i5 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                activationActivity.toggleLoginMode();
                break;
            case 4:
                int i6 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                activationActivity.finishAffinity();
                break;
            default:
                int i7 = ActivationActivity.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activationActivity, "this$0");
                AuthManager authManager2 = activationActivity.repo;
                // Here the repository, not the activity, is the task's target (task kind 9), and
                // the activity is passed as its argument.
                if (authManager2 != null) {
                    activationActivity.executor.execute(new DispatchTask(authManager2, 9, activationActivity));
                    break;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
        }
    }
}
