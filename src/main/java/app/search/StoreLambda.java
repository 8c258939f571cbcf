/*
 * Provides two single-argument callbacks that read or write the static state in SearchEngine.
 * UPDATE copies the search section of a loaded AppConfig into SearchEngine, marks it loaded and
 * restarts the feed job. SIZE maps the query text to a debounce delay.
 */
package app.search;

import app.config.AppConfig;

public final class StoreLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    /**
     * UPDATE runs mode 0, and SIZE uses mode 1, which falls to the default branch.
     */
    public static final StoreLambda UPDATE = new StoreLambda(1, 0);
    public static final StoreLambda SIZE = new StoreLambda(1, 1);

    public final int mode;

    public StoreLambda(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (mode) {
            case 0: {
                AppConfig c = (AppConfig) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(c, "c");
                // The config and the loaded flag are both set before restartFeedJob is called.
                SearchEngine.config = c.search;
                SearchEngine.configLoaded = true;
                SearchEngine.restartFeedJob();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                String it = (String) p1;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                // Returns the configured debounce in ms as a Long, or 0 for a blank query.
                return Long.valueOf(!kotlin.text.StringsKt.isBlank(it) ? ((long) SearchEngine.config.debounceMs) : 0L);
            }
        }
    }
}
