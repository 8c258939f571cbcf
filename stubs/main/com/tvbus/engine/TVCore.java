// Stand-in for the TVBus P2P engine (com.tvbus.engine.TVCore, a native library no registry serves).
// Only the members the app calls. It joins no swarm and decodes nothing: init() reports success,
// start(url) opens the engine's local output (HTTP on 127.0.0.1, port 8902, path /mpegts_live,
// answering 200 with an empty MPEG-TS body) and reports it through onPrepared as the engine does;
// run() blocks its thread, as the engine's loop does, until stop() is called, which reports onStop.
package com.tvbus.engine;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class TVCore {
    private static final TVCore INSTANCE = new TVCore();
    private static final int PLAY_PORT = 8902;
    private final Object lock = new Object();
    private boolean stopped;
    private volatile TVListener listener;
    private volatile String authUrl;
    private volatile String username;
    private volatile String password;
    private volatile String broker;
    private volatile String domainSuffix;
    private HttpServer output;

    private TVCore() {
    }

    public static TVCore getInstance() {
        return INSTANCE;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setMKBroker(String broker) {
        this.broker = broker;
    }

    public void setDomainSuffix(String domainSuffix) {
        this.domainSuffix = domainSuffix;
    }

    /** Reports "0" (success) for a configured login, "-1" when the login is incomplete. */
    public void init() {
        boolean configured = authUrl != null && username != null && password != null;
        TVListener l = listener;
        if (l != null) {
            l.onInited("{\"tvcore\":\"" + (configured ? 0 : -1) + "\"}");
        }
    }

    public void start(String channelUrl) {
        TVListener l = listener;
        if (l == null) {
            return;
        }
        l.onStart(channelUrl);
        try {
            openOutput();
        } catch (IOException e) {
            l.onInfo("{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
            return;
        }
        l.onPrepared("{\"hls\":\"http://127.0.0.1:" + PLAY_PORT + "/mpegts_live\"}");
    }

    private synchronized void openOutput() throws IOException {
        if (output != null) {
            return;
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PLAY_PORT), 0);
        server.createContext("/mpegts_live", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "video/mp2t");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        output = server;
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
        synchronized (this) {
            if (output != null) {
                output.stop(0);
                output = null;
            }
        }
        TVListener l = listener;
        if (l != null) {
            l.onStop("0");
        }
    }
}
