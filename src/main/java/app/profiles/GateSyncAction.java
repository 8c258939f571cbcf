/*
 * Two no-argument callbacks over the gate activity and its profile list. Mode 0 shows the profile
 * picker unless backBlocked is set, and any other mode opens the profile form.
 */
package app.profiles;

import java.util.List;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class GateSyncAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final ProfileGateActivity activity;
    public final List profiles;

    public GateSyncAction(ProfileGateActivity profileGateActivity, List list, int i) {
        super(0);
        this.mode = i;
        this.activity = profileGateActivity;
        this.profiles = list;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                ProfileGateActivity profileGateActivity = this.activity;
                if (!profileGateActivity.backBlocked) {
                    profileGateActivity.showProfilePicker((List<Profile>) this.profiles);
                }
                return kotlin.Unit.INSTANCE;
            default:
                // Passing null as the profile is what separates this call from GateProfileAction's
                // form calls, which pass the tapped profile.
                ProfileGateActivity.openProfileForm(this.activity, null, this.profiles, null, 12);
                return kotlin.Unit.INSTANCE;
        }
    }
}
