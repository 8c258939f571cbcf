/*
 * Editor-action listener for the PIN field. Any editor action, whatever its id and even when the
 * key event is null, passes the field's current text, the shared submitted flag and the success
 * callback to PinOverlay.checkPin.
 */
package app.ui2;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class SearchSubmitListener implements TextView.OnEditorActionListener {

    public final EditText $this_apply;
    public final kotlin.jvm.internal.Ref.BooleanRef $submitted;
    public final kotlin.jvm.functions.Function1 $onOk;

    public SearchSubmitListener(EditText $this_apply, kotlin.jvm.internal.Ref.BooleanRef $submitted, kotlin.jvm.functions.Function1 $onOk) {
        this.$this_apply = $this_apply;
        this.$submitted = $submitted;
        this.$onOk = $onOk;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PinOverlay.checkPin(this.$submitted, this.$onOk, this.$this_apply.getText().toString());
        // Returning true marks the action as handled, so the editor does not apply its default
        // behaviour as well.
        return true;
    }
}
