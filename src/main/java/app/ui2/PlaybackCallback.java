/*
 * Handles three-argument callbacks for a MainActivity. Kind 0 delivers a catch-up answer: the
 * request id is compared with the pending id in the activity's RetryState and the pending id is
 * cleared on a match. A match with type 2 and a URL then opens VodActivity, any other match shows
 * a message, and stale or late answers are only logged. Kind 1 writes the section, item and
 * adapter position into the home row's last-focus state and resets its horizontal offset.
 */
package app.ui2;

import android.content.Intent;
import android.util.Log;

import app.catalog.HomeFocusState;
import app.catalog.RowContainer;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import retry.RetryState;
import tv.eagle.ott.MainActivity;
import tv.eagle.ott.VodActivity;
import util.ToStringHelper;

/**
 * Kind 0 takes (type, requestId, url) for a MainActivity. Kind 1 takes (sectionId, itemId,
 * position) to record focus. No other kind is created.
 */
public final class PlaybackCallback extends Lambda implements Function3 {
    public final int kind;
    /**
     * Held as Object, but every handled kind casts it to MainActivity, so any other receiver
     * throws ClassCastException.
     */
    public final Object receiver;

    public PlaybackCallback(int kind, Object receiver) {
        // Arity 3 tells the Kotlin Lambda base that invoke takes three arguments.
        super(3);
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        Unit unit = Unit.INSTANCE;
        Object receiver = this.receiver;
        switch (this.kind) {
            case 0: {
                // first and second must be Numbers and third a String or null; other types make
                // the casts throw.
                int type = ((Number) first).intValue();
                int requestId = ((Number) second).intValue();
                String url = (String) third;
                MainActivity mainActivity = (MainActivity) receiver;
                if (mainActivity.isAlive()) {
                    RetryState retryState = mainActivity.dialogHelper;
                    // only the answer to the pending request is used
                    if (requestId != 0 && requestId == retryState.pendingId) {
                        retryState.pendingId = 0;
                        mainActivity.refreshScreen();
                        if (type == 2 && url != null) {
                            mainActivity.isPaused = true;
                            // isPaused is set before starting VodActivity; the directTitle extra
                            // is read from the lastPlayedUrl field.
                            mainActivity.startActivity(new Intent(mainActivity, VodActivity.class).putExtra("directUrl", url).putExtra("directTitle", mainActivity.lastPlayedUrl));
                            return unit;
                        }
                        mainActivity.showMessage("N\u00e3o foi poss\u00edvel abrir a reprise", false);
                        return unit;
                    }
                }
                // Reached when the activity is not alive or the id does not match; either way the
                // id is logged at info level under the activity's log tag.
                String message = ToStringHelper.surround(requestId, "catchup: resposta descartada (id=", ", obsoleta/cancelada)");
                Log.i(mainActivity.logTag, message);
                return unit;
            }
            case 1: {
                String sid = (String) first;
                String itemId = (String) second;
                int position = ((Number) third).intValue();
                // Nothing is recorded when playerController or its lastFocus is null.
                RowContainer rowContainer = ((MainActivity) receiver).playerController;
                if (rowContainer != null) {
                    HomeFocusState homeFocusState = (HomeFocusState) rowContainer.lastFocus;
                    if (homeFocusState != null) {
                        homeFocusState.sectionId = sid;
                        homeFocusState.itemId = itemId;
                        homeFocusState.adapterPosition = position;
                        homeFocusState.horizontalOffset = 0;
                    }
                }
                return unit;
            }
            default: {
                // Other kinds built a task of another version's VOD repository (VodRepository,
                // ChannelEntry), which this app does not have; nothing creates them.
                throw new IllegalArgumentException("PlaybackCallback kind " + kind);
            }
        }
    }
}
