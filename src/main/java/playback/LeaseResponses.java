/*
 * Maps an HTTP status and error code to a lease result, and forwards an integer to the listener
 * registered for a group in LeaseUiManager.
 */
package playback;

import app.result.LeaseResult;

import kotlin.jvm.functions.Function1;

public final class LeaseResponses {
    public static LeaseResult parseResponse(int i, int i2, int i3, String str) {
        // Bit 0x20 of the mask selects the default limit.
        if ((i3 & 32) != 0) {
            i2 = 2;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "error");
        // Checks run in order: 200 gives LeaseOk(false, 30, 90); 409 with either of two error
        // codes gives a limit or lost outcome; 404 gives not found; 401 or 403 gives refused;
        // anything else gives ERROR. For example, (409, "x") yields ERROR.
        return i == 200 ? new LeaseOk(false, 30, 90) : (i == 409 && str.equals("playback_limit")) ? new PlaybackLimit(i2) : (i == 409 && str.equals("playback_lease_lost")) ? LeaseOutcome.LOST : i == 404 ? LeaseOutcome.NOT_FOUND : (i == 401 || i == 403) ? new LeaseRefused(i) : LeaseOutcome.ERROR;
    }

    public static void dispatch(int i, String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "group");
        Function1 function1 = (Function1) LeaseUiManager.listeners.get(str);
        // A group with no registered listener drops the value silently.
        if (function1 != null) {
            function1.invoke(Integer.valueOf(i));
        }
    }
}
