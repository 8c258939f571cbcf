/*
 * Makes daemon threads whose name depends on the mode. Each background pool's threads can then be
 * told apart in thread dumps, and none of them keeps the process alive on its own.
 */
package app.ui2;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    /**
     * Values 0 to 5 select a fixed name; any other value, negative ones included, yields
     * "profile-sync".
     */
    public final int mode;

    public NamedThreadFactory(int i9) {
        this.mode = i9;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable, "live-row-epg");
                // As a daemon thread it does not stop the JVM from exiting.
                thread.setDaemon(true);
                return thread;
            case 1:
                Thread thread2 = new Thread(runnable, "cw-upnext");
                thread2.setDaemon(true);
                return thread2;
            case 2:
                Thread thread3 = new Thread(runnable, "lease-io");
                thread3.setDaemon(true);
                return thread3;
            case 3:
                Thread thread4 = new Thread(runnable, "lease-timer");
                thread4.setDaemon(true);
                return thread4;
            case 4:
                Thread thread5 = new Thread(runnable, "tvcore-lifecycle");
                thread5.setDaemon(true);
                return thread5;
            case 5:
                Thread thread6 = new Thread(runnable, "tvcore-gate");
                thread6.setDaemon(true);
                return thread6;
            default:
                Thread thread7 = new Thread(runnable, "profile-sync");
                thread7.setDaemon(true);
                return thread7;
        }
    }
}
