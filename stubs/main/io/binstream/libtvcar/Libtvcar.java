// Stand-in for the libtvcar catch-up engine (io.binstream.libtvcar.Libtvcar, a native library no
// registry serves). Only the static members the app calls. It streams nothing; it reports to the
// listener it is given: init() -> onInited, start(url) -> onStart, then onPrepared with the JSON
// {"url": <its local play address>} that the engine hands back (nothing listens there). run() is
// the engine's loop, which the app runs on its own thread after init: the stand-in has none and
// returns at once.
package io.binstream.libtvcar;

import org.json.JSONObject;

public final class Libtvcar {
    private static volatile Listener listener;
    private static volatile long playPort;

    private Libtvcar() {
    }

    public static void setAuthURL(String authUrl) {
    }

    public static void setUsername(String username) {
    }

    public static void setPassword(String password) {
    }

    public static void setPlayPort(long port) {
        playPort = port;
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public static void init() {
        Listener l = listener;
        if (l != null) {
            l.onInited("{\"tvcar\":0}");
        }
    }

    public static void run() {
    }

    public static void start(String url) {
        Listener l = listener;
        if (l == null) {
            return;
        }
        l.onStart(url);
        try {
            l.onPrepared(new JSONObject().put("url", "http://127.0.0.1:" + playPort + "/").toString());
        } catch (org.json.JSONException e) {
            l.onStop(e.getMessage());
        }
    }
}
