package app.catalog;

/** One card in a browse row. */
public abstract class BrowseItem {
    /**
     * Keys carry a kind prefix (ch:, cw:, vod:), so cards of different kinds cannot share a key.
     */
    public abstract String key();
    public abstract String title();
    public abstract String subtitle();
    public abstract Action action();
}
