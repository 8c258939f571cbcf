// Stand-in for the TVBus P2P engine's listener interface (com.tvbus.engine.TVListener, shipped
// only inside the native SDK). The callbacks the app implements; each takes the engine's message.
package com.tvbus.engine;

public interface TVListener {
    void onInited(String info);

    void onStart(String message);

    void onPrepared(String jsonInfo);

    void onInfo(String info);

    void onStop(String message);

    void onQuit(String message);
}
