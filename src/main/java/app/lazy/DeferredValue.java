/*
 * Holds a handle that starts as the UNINITIALIZED sentinel and lets callers register listeners for
 * it. onReady calls a listener at once when a value is present, and otherwise chains it onto
 * waiters under the object's lock.
 */
package app.lazy;

import provider.AnalyticsConnectorHandle;
import provider.AnalyticsConnectorListener;

/**
 * Thread-safe single-assignment value container.
 */
public final class DeferredValue implements AnalyticsConnectorHandle {
  /**
   * Sentinel used while the contents of this deferred value is still pending.
   */
  public static final AnalyticsConnectorHandle UNINITIALIZED = () -> null;

  public static final AnalyticsConnectorListener POOL = handle -> { };

  public AnalyticsConnectorListener waiters;


  public volatile AnalyticsConnectorHandle value;


  public DeferredValue(AnalyticsConnectorListener array, AnalyticsConnectorHandle initialValue) {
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
    synchronized (this) {
      // Re-reading under the lock catches a value stored between the first check and taking the
      // lock.
      value = this.value;
      if (value != UNINITIALIZED) {
        initial = value;
      } else {
        // The new composite runs the earlier waiters first, so listeners run in the order they
        // were registered.
        AnalyticsConnectorListener earlier = waiters; waiters = handle -> { earlier.handle(handle); listener.handle(handle); };
      }
    }
    if (initial != null) {
      listener.handle(value);
    }
  }

  @Override
  public final Object get() {
    // While the value is still pending this delegates to the sentinel, which returns null.
    return value.get();
  }
}
