/*
 * Moves focus to one view once a dialog is shown. Type 0 casts that view to Button and throws if
 * it is not one; any other type accepts any TextView.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

public final class FocusOnShowListener implements DialogInterface.OnShowListener {

    public final int type;

    public final TextView view;

    public FocusOnShowListener(TextView textView, int type) {
        this.type = type;
        this.view = textView;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ((Button) this.view).requestFocus();
                return;
            default:
                this.view.requestFocus();
                return;
        }
    }
}
