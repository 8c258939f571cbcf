/*
 * Shared click listener that acts on its target according to the kind given at construction; the
 * target must be the type its case casts to, or the cast throws ClassCastException. Kinds 0 and 3
 * finish a renew or kids activity, kind 1 dismisses a dialog, kind 2 skips the boot intro, and any
 * other value clears the global search query. The search case keeps the field text, the saved
 * state and the shared query flow in step, then puts focus back on the field and asks for the soft
 * keyboard.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.search.SearchEngine;

import tv.eagle.ott.RenewActivity;
import tv.eagle.ott.boot.BootActivity;
import tv.eagle.ott.kids.KidsActivity;
import tv.eagle.ott.search.GlobalSearchActivity;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ViewClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                {
                    Activity activity = (RenewActivity) obj;
                    activity.finish();
                    return;
                }
            case 1:
                {
                    Dialog dialog = (Dialog) obj;
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    // A tap on the boot screen skips the intro like D-pad center or Enter does.
                    BootActivity activity = (BootActivity) obj;
                    // The tap is ignored when there is no intro, when the activity is already
                    // finishing, or within 800 ms of its start time by elapsedRealtime, so an
                    // early or repeated tap does nothing.
                    if (activity.getHasIntro() && !activity.getFinishing() && android.os.SystemClock.elapsedRealtime() - activity.getStartTime() >= 800L) {
                        activity.setSkipRequested(true);
                        activity.navigateNext();
                    }
                    return;
                }
            case 3:
                {
                    Activity activity = (KidsActivity) obj;
                    activity.finish();
                    return;
                }
            default:
                {
                    // Clear the search field and reopen the keyboard
                    GlobalSearchActivity activity = (GlobalSearchActivity) obj;
                    // restoringText is true only while the field text is set here, marking this
                    // change as programmatic rather than typed.
                    activity.restoringText = true;
                    TextView field = activity.field;
                    // field is a late-initialised property: reading it before it is set throws
                    // instead of yielding null.
                    if (field == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("field");
                        throw null;
                    }
                    field.setText("");
                    activity.restoringText = false;
                    // The saved query and the shared queryFlow are both reset to empty so they
                    // match the cleared field.
                    activity.savedState.query = "";
                    SearchEngine.queryFlow.setValue("");
                    View focusTarget = activity.field;
                    if (focusTarget == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("field");
                        throw null;
                    }
                    // Focus is requested before showSoftInput, which acts on the focused view.
                    focusTarget.requestFocus();
                    // If the service is missing or of another type, the keyboard is simply not
                    // requested and no error is raised.
                    Object systemService = activity.getSystemService("input_method");
                    InputMethodManager manager;
                    if (systemService instanceof InputMethodManager) {
                        manager = (InputMethodManager) systemService;
                    } else {
                        manager = null;
                    }
                    if (manager != null) {
                        EditText input = activity.field;
                        if (input == null) {
                            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("field");
                            throw null;
                        }
                        manager.showSoftInput(input, 1);
                    }
                    return;
                }
        }
    }
}
