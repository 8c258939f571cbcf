/*
 * Routes an AlertDialog button click to one of three actions chosen by kind. Kind 0 runs the
 * positive callback of a lease dialog built by LeaseUiManager.showDialog, and kind 1 runs its
 * negative callback. Any other kind marks a profile's legacy import as done and opens the main
 * screen of a ProfileGateActivity. The type of payload depends on kind, so whoever creates the
 * listener must pair the two correctly.
 */
package playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Kinds 0 and 1 expect a Function0 payload; any other value expects a ProfileGateActivity.
     */
    public final int kind;
    public final Object payload;

    public DialogClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Function0 valueProvider = (Function0) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueProvider, "$onPositive");
                // Clearing the shared dialog before the callback lets the callback open a new
                // dialog, since showDialog shows nothing while activeDialog is set and still
                // showing.
                LeaseUiManager.activeDialog = null;
                valueProvider.invoke();
                return;
            case 1:
                Function0 valueProvider2 = (Function0) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(valueProvider2, "$onNegative");
                LeaseUiManager.activeDialog = null;
                valueProvider2.invoke();
                return;
            default:
                int i2 = ProfileGateActivity.defaultFlag;
                ProfileGateActivity profileGateActivity = (ProfileGateActivity) this.payload;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
                String str = profileGateActivity.currentProfileId;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "accountKey");
                Context applicationContext = profileGateActivity.getApplicationContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(profileGateActivity.getApplicationContext(), "getApplicationContext(...)");
                // With profile id "p1" the stored key is "done_p1", so each profile gets its own
                // flag.
                String key = "done_".concat(str);
                Boolean value = Boolean.TRUE;
                Pair[] pairs = {new Pair(key, value)};
                SharedPreferences.Editor editor = applicationContext.getApplicationContext().getSharedPreferences("legacy_import", 0).edit();
                Pair pair = pairs[0];
                String prefKey = (String) pair.getFirst();
                Object prefValue = pair.getSecond();
                // The value here is always Boolean.TRUE, so the putBoolean branch is the one
                // taken.
                if (prefValue == null) {
                    editor.remove(prefKey);
                } else if (prefValue instanceof Boolean) {
                    editor.putBoolean(prefKey, (Boolean) prefValue);
                } else {
                    editor.putString(prefKey, prefValue.toString());
                }
                // commit writes synchronously, so the flag is stored before openMain runs.
                editor.commit();
                profileGateActivity.openMain(true);
                return;
        }
    }
}
