package app.lazy;

import provider.AnalyticsConnectorHandle;

/**
 * Thread-safe holder that caches a value from a supplier.
 *
 * <p>The supplier is called once, under a lock, and released afterwards.
 */
public final class LazyValue implements AnalyticsConnectorHandle {

  /**
   * Sentinel marking that no value has been computed yet, so a null value returned is cached too.
   */
  public static final Object UNSET = new Object();

  public volatile AnalyticsConnectorHandle supplier;
  public volatile Object value = UNSET;

  public LazyValue(AnalyticsConnectorHandle supplier) {
    this.supplier = supplier;
  }

  @Override
  public final Object get() {
    // Read the volatile field once; the lock is taken only while it still holds UNSET.
    Object v = this.value;
    if (v == UNSET) {
      synchronized (this) {
        v = this.value;
        // Recheck under the lock so that two threads racing here call the supplier only once.
        if (v == UNSET) {
          v = supplier.get();
          value = v;
          // Drop the supplier so what it references can be collected; it is never needed again.
          supplier = null;
        }
      }
    }
    return v;
  }
}
