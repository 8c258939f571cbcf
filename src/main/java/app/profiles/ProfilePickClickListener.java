/*
 * Dialog click handler that picks the target profile for an import. With exactly one profile it
 * starts a BoundTask (tag 5) on a new thread right away. Otherwise it opens a second dialog that
 * lists profile names and starts the same task for the tapped profile. Cancelling that dialog
 * passes the plan to PlanCancelListener.
 */
package app.profiles;

import android.app.AlertDialog;
import android.content.DialogInterface;

import app.carousel.BoundTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import tv.eagle.ott.profiles.ProfileGateActivity;

public final class ProfilePickClickListener implements DialogInterface.OnClickListener {
    public final List profiles;
    public final ProfileGateActivity activity;
    public final AskProfiles plan;

    public ProfilePickClickListener(ArrayList arrayList, ProfileGateActivity profileGateActivity, AskProfiles askProfiles) {
        this.profiles = arrayList;
        this.activity = profileGateActivity;
        this.plan = askProfiles;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        List list = this.profiles;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "$names");
        ProfileGateActivity profileGateActivity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(profileGateActivity, "this$0");
        AskProfiles askProfiles = this.plan;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(askProfiles, "$plan");
        // With a single profile the second dialog is skipped. An empty list falls through to a
        // dialog with no items.
        if (list.size() == 1) {
            new Thread(new BoundTask(profileGateActivity, 5, (Profile) kotlin.collections.CollectionsKt.first(list))).start();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(profileGateActivity).setTitle("Importar para qual perfil?");
        // Names are added in list order, so the index "which" from the item click maps straight
        // back through list.get(which).
        ArrayList namesArr = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            namesArr.add(((Profile) it.next()).profileName);
        }
        // The plan is used only by the cancel listener, and each item tap starts its own thread.
        builder.setItems((CharSequence[]) namesArr.toArray(new String[0]), (dialog, which) -> new Thread(new BoundTask(profileGateActivity, 5, (Profile) list.get(which))).start()).setOnCancelListener(new PlanCancelListener(profileGateActivity, askProfiles)).show();
    }
}
