package app.state;

import android.os.Bundle;

/**
 * Recebe um estado salvo em {@link Bundle}.
 */
public interface SavedStateListener {
    /**
     * This receives a previously saved bundle so the receiver can restore its state.
     */
    void restoreState(Bundle savedState);
}
