/*
 * Holds a handle that may start as the UNINITIALIZED sentinel and lets listeners wait for it.
 * onReady calls a listener at once when a real handle is present; otherwise it links the listener
 * onto the waiters chain under the object's lock.
 */
package app.lazy;

import provider.AnalyticsConnectorHandle;
import provider.AnalyticsConnectorListener;

import app.scheduling.WaiterChain;

/**
 * Thread-safe single-assignment value container.
 */
public final class DeferredValue implements AnalyticsConnectorHandle {
  /**
   * Sentinel used while the contents of this deferred value is still pending.
   */
  public static final SystemDns UNINITIALIZED = new SystemDns(1);

  public static final androidx.media3.extractor.ts.a_2 POOL = new androidx.media3.extractor.ts.a_2(10);

  public AnalyticsConnectorListener waiters;


  public volatile AnalyticsConnectorHandle value;


  public DeferredValue(androidx.media3.extractor.ts.a_2 array, AnalyticsConnectorHandle initialValue) {
    waiters = array;
    value = initialValue;
  }


  public final void onReady(AnalyticsConnectorListener listener) {
    AnalyticsConnectorHandle value = this.value;
    if (value != UNINITIALIZED) {
      listener.handle(value);
      return;
    }
    AnalyticsConnectorHandle initial = null;
    // Rechecks under the lock, because another thread may have stored a value since the unlocked
    // read, so the listener is queued only while the sentinel is still in place.
    synchronized (this) {
      value = this.value;
      if (value != UNINITIALIZED) {
        initial = value;
      } else {
        waiters = new WaiterChain(waiters, 18, listener);
      }
    }
    if (initial != null) {
      // Runs outside the lock, so listener code never holds this object's monitor.
      listener.handle(value);
    }
  }

  @Override
  public final Object get() {
    return value.get();
  }
}
