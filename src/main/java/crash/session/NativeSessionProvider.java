/*
 * Contract for opening a native crash session and looking up its files and status by session id.
 */
package crash.session;

import app.identifier.SessionCallback;

public interface NativeSessionProvider {
   void openSession(String sessionId, long timestamp, SessionCallback callback);

   NativeSessionFiles getSessionFiles(String sessionId);

   boolean isAvailable();

   boolean hasOpenSession(String sessionId);
}
