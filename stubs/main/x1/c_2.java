/*
 * Stand-in for the crash-reporting SDK's user metadata (not served by any registry): the session id,
 * the metadata writer and the user id waiting to be written, as app.fixtures.WorkTask reads them.
 */
package x1;

import java.util.concurrent.atomic.AtomicMarkableReference;

public final class c_2 {
    public final String a;
    public final Object b;
    public final Object g = new AtomicMarkableReference<String>(null, false);

    public c_2(String sessionId, rollout.g writer) {
        this.a = sessionId;
        this.b = writer;
    }
}
