/*
 * Sends the whole text of an edit field to PinOverlay.checkPin after every change, together with
 * the BooleanRef and callback given at construction. The before-change and on-change hooks do
 * nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public final class TextChangeWatcher implements TextWatcher {
    public final kotlin.jvm.internal.Ref.BooleanRef state;

    public TextChangeWatcher(kotlin.jvm.internal.Ref.BooleanRef state, kotlin.jvm.functions.Function1 callback) {
        this.state = state;
        this.callback = callback;
    }

    public final kotlin.jvm.functions.Function1 callback;

    @Override
    public final void afterTextChanged(Editable editable) {
        String text;
        // A null Editable is passed on as an empty string, so checkPin always receives non-null
        // text.
        if (editable != null) {
            text = editable.toString();
        } else {
            text = "";
        }

        PinOverlay.checkPin(this.state, this.callback, text);
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }
}
