package app.ui2;

import android.content.Context;

import app.auth.AuthManager;
import app.result.LeaseResult;
import app.session.NoSessionException;

import java.net.SocketTimeoutException;
import java.util.concurrent.Future;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;

import playback.EnforcementParser;
import playback.LeaseOutcome;

/**
 * Holds pending work of the lease session. Built on a Future it is a timer the session can cancel;
 * built on a context it runs lease calls with the signed-in account's client and token and turns
 * the (status, body) reply into a LeaseResult.
 */
public final class FutureHolder {
    public final Future future;
    public final AuthManager auth;

    public FutureHolder(Future future) {
        this.future = future;
        this.auth = null;
    }

    public FutureHolder(Context context) {
        this.future = null;
        this.auth = new AuthManager(context, 4);
    }

    public void cancel() {
        Future pending = this.future;
        if (pending != null) {
            pending.cancel(false);
        }
    }

    /**
     * Calls request(client, token) and parses the reply for playbackId. A reply of 401 is retried
     * once with a fresh token. No account gives DENIED, a timed-out call TIMEOUT.
     */
    public LeaseResult execute(String playbackId, Function2 request) {
        Object reply;
        try {
            reply = request.invoke(this.auth.api, this.auth.getAccessToken(false).getFirst());
            if (reply instanceof Pair && Integer.valueOf(401).equals(((Pair) reply).getFirst())) {
                reply = request.invoke(this.auth.api, this.auth.getAccessToken(true).getFirst());
            }
        } catch (Throwable error) {
            if (error instanceof NoSessionException) {
                return LeaseOutcome.DENIED;
            }
            return error instanceof SocketTimeoutException ? LeaseOutcome.TIMEOUT : LeaseOutcome.ERROR;
        }
        if (!(reply instanceof Pair) || !(((Pair) reply).getFirst() instanceof Integer)) {
            return LeaseOutcome.ERROR;
        }
        Pair response = (Pair) reply;
        Object body = response.getSecond();
        return EnforcementParser.parseResponsePayload((Integer) response.getFirst(), body != null ? body.toString() : null, playbackId);
    }

    public LeaseResult callApi(String playbackId, Function2 request) {
        return execute(playbackId, request);
    }
}
