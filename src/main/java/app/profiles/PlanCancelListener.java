/*
 * When the profile chooser built for an AskProfiles plan is cancelled, for example with the back
 * key, passes that same plan to the activity's offerLegacyImport. Both stored references are
 * checked for null before the call.
 */
package app.profiles;

import android.content.DialogInterface;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class PlanCancelListener implements DialogInterface.OnCancelListener {
    public final ProfileGateActivity activity;
    public final AskProfiles plan;

    public PlanCancelListener(ProfileGateActivity profileGateActivity, AskProfiles askProfiles) {
        this.activity = profileGateActivity;
        this.plan = askProfiles;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        ProfileGateActivity profileGateActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
        AskProfiles askProfiles = this.plan;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(askProfiles, "$plan");
        profileGateActivity.offerLegacyImport(askProfiles);
    }
}
