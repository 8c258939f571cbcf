// Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore, a native library no registry serves).
// Only the members the app calls: getInstance(), run() and stop(). It plays and serves nothing:
// run() blocks its thread, as the engine's loop does, until stop() is called.
package com.tvbus.engine;

public final class TVCore {
    private static final TVCore INSTANCE = new TVCore();
    private final Object lock = new Object();
    private boolean stopped;

    private TVCore() {
    }

    public static TVCore getInstance() {
        return INSTANCE;
    }

    public void run() {
        synchronized (lock) {
            stopped = false;
            while (!stopped) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            stopped = true;
            lock.notifyAll();
        }
    }
}
