package app.catalog;

/** Where tapping a browse card goes. */
public abstract class Action {
    // Known action kinds.
    static {
        // Runs once, when Action is first initialised; the kinds listed here are live_channel,
        // vod_movie, vod_series and none.
        kotlin.collections.SetsKt.setOf(new String[]{"live_channel", "vod_movie", "vod_series", "none"});
    }
    }
