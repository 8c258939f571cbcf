/*
 * Holds shared load state: a result, the listeners or owning host, and a result type, with the two
 * result fields volatile so writes on one thread are seen by readers on others. The DeferredValue
 * constructor fills every field before registering an AnalyticsBridge on itself. The LoaderHost
 * constructor sets only listeners and leaves both result fields null until a callback fills them.
 */
package app.support;

import java.util.ArrayList;

import app.analytics.AnalyticsBridge;
import app.holder.ResultHolder;
import app.lazy.DeferredValue;
import app.store.ValueStore;

public final class LoaderState {
    public volatile Object loadResult;
    /** Either a list of listeners or the owning LoaderHost, depending on the constructor used. */
    public final Object listeners;
    public volatile Object resultType;

    /**
     * Fields are assigned before onReady is called, so the bridge never sees a half-built state.
     */
    public LoaderState(DeferredValue deferredValue) {
        ResultHolder holder = new ResultHolder();
        ValueStore store = new ValueStore(17);
        this.loadResult = holder;
        this.listeners = new ArrayList<>();
        this.resultType = store;
        deferredValue.onReady(new AnalyticsBridge(this));
    }

    /**
     * loadResult and resultType stay null here; EmojiCompatCallback.onResult writes both later.
     */
    public LoaderState(LoaderHost lazyNotifications) {
        this.listeners = lazyNotifications;
    }
}
