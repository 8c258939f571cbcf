package app.profiles;

import java.util.List;

/**
 * One answer of the profile sync API: the HTTP status, the items of a pulled page, the cursor for
 * the next page, whether more pages follow, the server clock and the server revision (-1 when the
 * answer has none). A push answer carries only the status and the server clock.
 */
public final class SyncResponse {
    public final int code;
    public final List items;
    public final long nextSince;
    public final boolean more;
    public final long serverTimeMs;
    public final long rev;

    public SyncResponse(int code, List items, long nextSince, boolean more, long serverTimeMs, long rev) {
        this.code = code;
        this.items = items;
        this.nextSince = nextSince;
        this.more = more;
        this.serverTimeMs = serverTimeMs;
        this.rev = rev;
    }
}
