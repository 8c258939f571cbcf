package app.live;

/**
 * The football game the live screen is playing (from the hub, a highlight card or the hero), or
 * null. Tuning a channel of another event stops it.
 */
public final class LiveGameSession {
    public volatile Object game;

    public final void start(Object game) {
        this.game = game;
    }

    public final void stop() {
        this.game = null;
    }
}
