/*
 * Runs one activation step chosen by kind. Kind 0 starts a trial and kind 1 refreshes the session
 * through the activity's AuthManager. Each posts its result to the main handler as an
 * ActivationResultRunnable, with kind 3 and kind 1 respectively. Any other kind calls
 * checkActivationStatus directly.
 */
package app.ui2;

import app.auth.AuthManager;

import tv.eagle.ott.ActivationActivity;

public final class ActivationStepRunnable implements Runnable {
    public final ActivationActivity activity;
    public final int kind;

    public ActivationStepRunnable(ActivationActivity activationActivity, int i) {
        this.kind = i;
        this.activity = activationActivity;
    }

    // Runs the request off the main thread and posts the result back to it
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ActivationActivity activationActivity = this.activity;
                // repo is a late-initialised property. If the activity has not set it yet, this
                // throws UninitializedPropertyAccessException instead of making the call.
                AuthManager authManager = activationActivity.repo;
                if (authManager != null) {
                    // startTrial runs on this runnable's thread, and only its finished result is
                    // posted back, tagged as kind 3.
                    activationActivity.mainHandler.post(new ActivationResultRunnable(activationActivity, authManager.startTrial(), 3));
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
            case 1:
                ActivationActivity activationActivity2 = this.activity;
                AuthManager authManager2 = activationActivity2.repo;
                if (authManager2 != null) {
                    activationActivity2.mainHandler.post(new ActivationResultRunnable(activationActivity2, authManager2.refreshSession(), 1));
                    return;
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("repo");
                    throw null;
                }
            default:
                ActivationActivity activationActivity3 = this.activity;
                // This runs on whichever thread executes the runnable, and nothing is posted back
                // from this branch.
                activationActivity3.checkActivationStatus();
                return;
        }
    }
}
