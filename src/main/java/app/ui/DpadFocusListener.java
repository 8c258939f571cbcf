package app.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves focus up or down on D-pad keys, the Android key codes 19 (up) and 20 (down).
 */
public final class DpadFocusListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        int dir;
        if (keyCode == 19) dir = View.FOCUS_UP;
        else if (keyCode == 20) dir = View.FOCUS_DOWN;
        else return false;
        // Only key-down moves focus; other actions for these keys are swallowed.
        if (event.getAction() != 0) return true;
        View next = view.focusSearch(dir);
        // Reports unhandled when nothing lies in that direction or the target refuses focus.
        return next != null && next.requestFocus();
    }
}
