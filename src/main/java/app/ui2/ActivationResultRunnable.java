/*
 * Passes an AuthResult from activation to ActivationActivity, choosing the handling by the kind
 * given at construction. Kinds 0 and 2 both hand the result to applyResult. Kind 1 handles an
 * activation attempt: on success it records activation, warms up profiles, may start a catalog
 * preload, then opens the profile gate and finishes the activity; other results show a message and
 * clear the busy state. Any other kind resets the checking flag and handles success, active and
 * pending results. Every branch checks destroyed before touching the UI, so a run that arrives
 * after teardown does nothing visible.
 */
package app.ui2;

import android.content.Intent;

import boot.ActivationFlags;
import session.ActiveState;
import app.session.AuthResult;
import app.session.ErrorState;
import app.session.ExpiredState;
import app.session.PendingState;
import app.session.RuntimeCredentials;
import app.session.SuccessState;

import tv.eagle.ott.ActivationActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ActivationResultRunnable implements Runnable {
    public final int kind;
    public final ActivationActivity activity;
    public final AuthResult result;

    public ActivationResultRunnable(ActivationActivity activationActivity, AuthResult authResult, int i) {
        this.kind = i;
        this.activity = activationActivity;
        this.result = authResult;
    }

    @Override
    public final void run() {
        AuthResult authResult = this.result;
        ActivationActivity activationActivity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    // The runnable may run after the activity is gone, so the result is applied
                    // only while it is still alive.
                    if (!activationActivity.destroyed) {
                        activationActivity.applyResult(authResult);
                    }
                    return;
                }
            case 1:
                {
                    if (!activationActivity.destroyed) {
                        if (authResult instanceof SuccessState) {
                            // The static flag is set before the warm-up and preload, and whether
                            // or not the navigation below happens.
                            ActivationFlags.activated = true;
                            app.profiles.ProfileRepository.warmUp(activationActivity);
                            // Preloading is skipped when the catalog is already loading or loaded,
                            // so a repeated success does not start a second load.
                            if (!vod.CatalogCache.getLoading() && !vod.CatalogCache.getLoaded()) {
                                long currentTimeMillis = System.currentTimeMillis();
                                RuntimeCredentials credentials = app.util.AppConfig.credentials;
                                // Only preload further when the stored credentials are still valid
                                if ((credentials != null && currentTimeMillis < credentials.expiresAtMs ? credentials : null) != null) {
                                    CacheManager.preload();
                                }
                            }
                            // Destroyed is checked again right before navigating; the profile gate
                            // is started and this activity finished so it does not stay behind it.
                            if (!activationActivity.destroyed) {
                                activationActivity.startActivity(new Intent(activationActivity, ProfileGateActivity.class).addFlags(67108864));
                                activationActivity.finish();
                            }
                        } else if (authResult instanceof PendingState) {
                            activationActivity.showStatus("Parte dos servi\u00e7os ainda est\u00e1 sendo preparada.");
                            activationActivity.showRetry();
                            activationActivity.setBusy(null, false);
                        } else if (authResult instanceof ExpiredState) {
                            activationActivity.showError("A assinatura expirou. Insira um novo c\u00f3digo.");
                            activationActivity.setBusy(null, false);
                        } else if (authResult instanceof ErrorState) {
                            ErrorState errorState = (ErrorState) authResult;
                            String message = errorState.message;
                            // errorMessage builds the shown text from the error's code and
                            // message.
                            activationActivity.showError(ActivationActivity.errorMessage(errorState.code, message));
                            activationActivity.setBusy(null, false);
                        } else {
                            activationActivity.showError("N\u00e3o foi poss\u00edvel conectar. Verifique sua internet.");
                            activationActivity.showRetry();
                            activationActivity.setBusy(null, false);
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Same handling as kind 0.
                    if (!activationActivity.destroyed) {
                        activationActivity.applyResult(authResult);
                    }
                    return;
                }
            default:
                {
                    // checking is reset before the destroyed test, so it is cleared even when the
                    // activity is already gone.
                    activationActivity.checking = false;
                    if (!activationActivity.destroyed) {
                        if (authResult instanceof SuccessState) {
                            activationActivity.showStatus("Conectado! Preparando seu acesso\u2026");
                            // A fresh success runs completeActivation, while an ActiveState result
                            // goes straight to the profile gate without it.
                            activationActivity.completeActivation();
                        } else if (authResult instanceof ActiveState) {
                            activationActivity.showStatus("Conectado! Preparando seu acesso\u2026");
                            if (!activationActivity.destroyed) {
                                activationActivity.startActivity(new Intent(activationActivity, ProfileGateActivity.class).addFlags(67108864));
                                activationActivity.finish();
                            }
                        } else if (authResult instanceof PendingState) {
                            // Error and any other results fall through all three tests and change
                            // nothing beyond the checking flag.
                            activationActivity.showStatus("Estamos preparando seu acesso.");
                            activationActivity.showRetry();
                        }
                    }
                    return;
                }
        }
    }
}
