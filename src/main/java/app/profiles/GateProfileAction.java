/*
 * A no-argument callback for one profile and its list, where mode picks one of three actions on
 * the profile gate screen: open the profile form, start a background task with the profile, or
 * activate the profile. Flags on the activity (backBlocked, editing, activationStarted) stop
 * repeated or conflicting taps from running an action twice.
 */
package app.profiles;

import java.util.List;

import app.support.MultiTaskRunnable;
import work.DelayedAction;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class GateProfileAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    /**
     * 0 opens the form, 1 starts the background task, and any other value either opens the form in
     * editing state or activates the profile.
     */
    public final int mode;
    public final ProfileGateActivity activity;
    public final Profile profile;
    public final List profiles;

    public GateProfileAction(ProfileGateActivity profileGateActivity, Profile profile, List list, int i) {
        super(0);
        this.mode = i;
        this.activity = profileGateActivity;
        this.profile = profile;
        this.profiles = list;
    }

    @Override
    public final Object invoke() {
        ProfileGateActivity profileGateActivity = this.activity;
        switch (this.mode) {
            case 0:
                // In mode 0 a tap does nothing while backBlocked is set.
                if (!profileGateActivity.backBlocked) {
                    ProfileGateActivity.openProfileForm(profileGateActivity, this.profile, this.profiles, null, 12);
                }
                return kotlin.Unit.INSTANCE;
            case 1:
                if (profileGateActivity.backBlocked) {
                } else {
                    // The flag is set before the thread starts, so a second mode-1 tap is ignored.
                    // Nothing in this class clears it again.
                    profileGateActivity.backBlocked = true;
                    new Thread(new MultiTaskRunnable(profileGateActivity, (Object) this.profile, (List) this.profiles, 16)).start();
                }
                return kotlin.Unit.INSTANCE;
            default:
                // While editing, a tap opens the form instead of activating the profile.
                if (profileGateActivity.editing) {
                    ProfileGateActivity.openProfileForm(profileGateActivity, this.profile, this.profiles, null, 12);
                } else {
                    if (profileGateActivity.activationStarted) {
                        return kotlin.Unit.INSTANCE;
                    }
                    // Setting the flag before setActiveProfile and the thread makes activation run
                    // at most once for this activity, however many times the callback fires.
                    profileGateActivity.activationStarted = true;
                    ProfileRepository.setActiveProfile(profileGateActivity, this.profile);
                    new Thread(new DelayedAction(false, profileGateActivity)).start();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
