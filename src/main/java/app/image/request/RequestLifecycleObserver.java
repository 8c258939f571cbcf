/*
 * Ties a job to a Lifecycle. start registers this object as an observer and unregister removes it.
 * onDestroy cancels the job with no cause, and every other callback does nothing.
 */
package app.image.request;

import android.support.v4.media.session.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import coroutines.Job;

public final class RequestLifecycleObserver implements RequestDelegate {
    public final Lifecycle lifecycle;
    public final Job listener;

    public RequestLifecycleObserver(Lifecycle lifecycle, Job job) {
        this.lifecycle = lifecycle;
        this.listener = job;
    }

    @Override
    public final void onResume(LifecycleOwner owner) {
    }

    /**
     * Under GlobalLifecycle this never runs, because that lifecycle goes no further than resumed
     * and keeps no observers.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        this.listener.cancel(null);
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
    }

    @Override
    public final void unregister() {
        this.lifecycle.removeObserver(this);
    }

    @Override
    public final void onPause(LifecycleOwner owner) {
    }

    @Override
    public final void prepare() {
    }

    @Override
    public final void onStart(LifecycleOwner owner) {
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
    }

    @Override
    public final void start() {
        this.lifecycle.addObserver(this);
    }
}
