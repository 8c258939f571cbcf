/*
 * Sends a click to another screen based on kind. Kind 0 opens the profile gate when a profile is
 * active and otherwise opens recharge; any other kind opens settings. When the host is a
 * MainActivity, its isPaused flag is set before starting the gate or settings activity, and
 * recharge goes through its openRecharge method. Any other Activity starts the target activity
 * directly.
 */
package app.ui2;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.profiles.ProfileScope;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.RechargeActivity;
import tv.eagle.ott.SettingsActivity;
import tv.eagle.ott.profiles.ProfileGateActivity;

public final class NavigationClickListener implements View.OnClickListener {
    /**
     * 0 selects the profile-or-recharge branch, and every other value opens settings.
     */
    public final int kind;
    /**
     * May be any Activity; only a MainActivity gets isPaused set and uses openRecharge.
     */
    public final Activity activity;

    public NavigationClickListener(Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                Activity activity = this.activity;
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                // A non-null active profile id sends the user to the gate; null sends them to
                // recharge.
                if (ProfileScope.getActiveId(activity) != null) {
                    if (mainActivity != null) {
                        mainActivity.isPaused = true;
                        mainActivity.startActivity(new Intent(mainActivity, ProfileGateActivity.class));
                        return;
                    } else {
                        activity.startActivity(new Intent(activity, ProfileGateActivity.class));
                        return;
                    }
                }
                if (mainActivity != null) {
                    // Here isPaused is not set and RechargeActivity is not started directly; both
                    // are left to openRecharge.
                    mainActivity.openRecharge();
                    return;
                } else {
                    activity.startActivity(new Intent(activity, RechargeActivity.class));
                    return;
                }
            }
            default: {
                Activity activity = this.activity;
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.isPaused = true;
                    mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                    return;
                } else {
                    activity.startActivity(new Intent(activity, SettingsActivity.class));
                    return;
                }
            }
        }
    }
}
