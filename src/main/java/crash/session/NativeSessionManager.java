/*
 * Stands in for a native session provider that may not exist yet. Queries go to the provider held
 * in nativeSessionRef when one is set, and otherwise fall back to a no-op file set or false.
 * openSession is always deferred through eventBus.
 */
package crash.session;

import app.scheduling.ListenerRegistration;
import app.scheduling.SessionEventRecord;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

import app.lazy.DeferredValue;

import strings.ToStringHelper;

import app.identifier.SessionCallback;

public final class NativeSessionManager implements NativeSessionProvider {
   public static final NoOpNativeSessionFiles NO_OP_SESSION = new NoOpNativeSessionFiles();
   public final DeferredValue eventBus;
   /**
    * Starts as null. Each query reads it on every call, so queries switch to the real provider as
    * soon as one is stored.
    */
   public final AtomicReference nativeSessionRef;

   public NativeSessionManager(DeferredValue eventBus) {
      this.nativeSessionRef = new AtomicReference(null);
      this.eventBus = eventBus;
      eventBus.onReady(new ListenerRegistration(21, this));
   }

   @Override
   public final NativeSessionFiles getSessionFiles(String sessionId) {
      NativeSessionProvider provider = (NativeSessionProvider)this.nativeSessionRef.get();
      return (NativeSessionFiles)(provider == null ? NativeSessionManager.NO_OP_SESSION : provider.getSessionFiles(sessionId));
   }

   @Override
   public final boolean hasOpenSession(String sessionId) {
      NativeSessionProvider provider = (NativeSessionProvider)this.nativeSessionRef.get();
      return provider == null ? false : provider.hasOpenSession(sessionId);
   }

   @Override
   public final boolean isAvailable() {
      NativeSessionProvider provider = (NativeSessionProvider)this.nativeSessionRef.get();
      return provider == null ? false : provider.isAvailable();
   }

   @Override
   public final void openSession(String sessionId, long timestamp, SessionCallback nativeSessionFiles) {
      String message = ToStringHelper.concat("Deferring native open session: ", sessionId);
      // Level 2 is verbose, so the message is written only when verbose logging is enabled for the
      // tag.
      if (Log.isLoggable("FirebaseCrashlytics", 2)) {
         Log.v("FirebaseCrashlytics", message, null);
      }
      SessionEventRecord record = new SessionEventRecord(sessionId, timestamp, nativeSessionFiles);
      // The record keeps the id, timestamp and callback, so the open can run whenever eventBus
      // invokes it. nativeSessionRef is not consulted here.
      this.eventBus.onReady(record);
   }
}
