// Stand-in for the libtvcar catch-up engine's listener (io.binstream.libtvcar.Listener, shipped only
// inside the native library). The callbacks the app implements; each takes the engine's message.
package io.binstream.libtvcar;

public interface Listener {
    void onInfo(String info);

    void onInited(String info);

    void onPrepared(String info);

    void onQuit(String info);

    void onStart(String info);

    void onStop(String info);
}
