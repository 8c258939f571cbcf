/*
 * Focus listener whose behaviour is chosen by kind. With kind 0, the target view is VISIBLE while
 * focused and INVISIBLE otherwise, so it keeps its layout space. Any other kind passes the view
 * and the focus flag to the target VodListAdapter's focusListener.
 */
package app.ui2;

import android.view.View;

public final class FocusChangeListener2 implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeListener2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                ((View) this.target).setVisibility(hasFocus ? 0 : 4);
                break;
            default:
                VodListAdapter vodListAdapter = (VodListAdapter) this.target;
                vodListAdapter.focusListener.invoke(view, Boolean.valueOf(hasFocus));
                break;
        }
    }
}
