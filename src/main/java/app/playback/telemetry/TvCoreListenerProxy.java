/*
 * Forwards each engine listener callback to whichever listener TvCoreState.listenerRef currently
 * holds weakly. A call is dropped when no listener is set or it has been collected. The target is
 * looked up at every call, so replacing the reference redirects later events without registering
 * the proxy again.
 */
package app.playback.telemetry;

import com.tvbus.engine.TVListener;

import java.lang.ref.WeakReference;

public final class TvCoreListenerProxy implements TVListener {

    @Override
    public final void onInfo(String str) {
        // The volatile field is read once per call, so a concurrent swap affects only later
        // events; get() returns null once the listener is collected.
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onInfo(str);
        }
    }

    @Override
    public final void onInited(String str) {
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onInited(str);
        }
    }

    @Override
    public final void onPrepared(String str) {
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onPrepared(str);
        }
    }

    @Override
    public final void onQuit(String str) {
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onQuit(str);
        }
    }

    @Override
    public final void onStart(String str) {
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onStart(str);
        }
    }

    @Override
    public final void onStop(String str) {
        WeakReference weakReference = TvCoreState.listenerRef;
        TVListener listener = (TVListener) weakReference.get();
        if (listener != null) {
            listener.onStop(str);
        }
    }
}
