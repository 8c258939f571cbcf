/*
 * Click handler for the update screen whose action, set at construction, picks its job. Action 0
 * starts the download, or, when settingsRequired is set, marks the activity as awaiting install
 * permission and opens the app's system details page. Any other action, unless the update is
 * forced, stores skippedCode in the "ota" preferences, moves on to MainActivity and closes the
 * update screen.
 */
package app.ui2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import tv.eagle.ott.MainActivity;
import tv.eagle.ott.UpdateActivity;

public final class UpdateClickListener implements View.OnClickListener {
    public final int action;
    public final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity activity2, int i) {
        this.action = i;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                int i = UpdateActivity.defaultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                if (this.activity.settingsRequired) {
                    UpdateActivity updateActivity = this.activity;
                    // Set before the settings screen is launched, so it stays true even if the
                    // launch fails.
                    updateActivity.awaitingInstallPermission = true;
                    try {
                        StringBuilder sb = new StringBuilder("package:");
                        UpdateActivity updateActivity2 = this.activity;
                        sb.append(updateActivity2.getPackageName());
                        // 268435456 is FLAG_ACTIVITY_NEW_TASK; the data URI is "package:" followed
                        // by this app's package name.
                        updateActivity2.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse(sb.toString())).addFlags(268435456));
                    } catch (Exception e) {
                        // A missing details screen is only logged, and the click then has no
                        // visible effect.
                        Log.w("KestrelOTA", "sem tela de detalhes do app: " + e.getMessage());
                    }
                } else {
                    this.activity.startDownload();
                }
                return;
            default:
                int i2 = UpdateActivity.defaultCode;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.activity, "this$0");
                // When the update is forced, this click does nothing.
                if (!this.activity.forceUpdate) {
                    int i3 = this.activity.skippedCode;
                    SharedPreferences.Editor edit = this.activity.getSharedPreferences("ota", 0).edit();
                    edit.putInt("skipped_code", i3);
                    // apply writes the preference asynchronously, and the activity finishes right
                    // after launching MainActivity.
                    edit.apply();
                    this.activity.startActivity(new Intent(this.activity, MainActivity.class));
                    this.activity.finish();
                }
                return;
        }
    }
}
