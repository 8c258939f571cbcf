/*
 * On the first get, creates a concurrent set under a lock, fills it with the result of get on each
 * pending handle, then drops the pending set. Later calls skip the lock and return an unmodifiable
 * view over that same set.
 */
package app.lazy;

import provider.AnalyticsConnectorHandle;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/** Collects the values of pending providers into a concurrent set on first access. */
public final class LazySetHolder implements AnalyticsConnectorHandle {

  public volatile Set values;
  public volatile Set pending;

  @Override
  public final Object get() {
    Set currentValues = this.values;
    if (currentValues == null) {
      synchronized (this) {
        currentValues = this.values;
        // The second null check inside the lock means only one thread creates the set and flushes
        // the pending handles.
        if (currentValues == null) {
          this.values = Collections.newSetFromMap(new ConcurrentHashMap());
          flushPending();
        }
      }
    }
    return Collections.unmodifiableSet(values);
  }

  public final synchronized void flushPending() {
    Set pending = this.pending;
    //noinspection ForLoopReplaceableByForEach
    for (Iterator<AnalyticsConnectorHandle> it = pending.iterator(); it.hasNext();) {
      Object pendingDeferred = it.next().get();
      values.add(pendingDeferred);
    }
    this.pending = null;
  }
}
