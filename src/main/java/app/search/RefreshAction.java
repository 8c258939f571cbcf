/*
 * Zero-argument Kotlin functions that restart the search feed job through
 * SearchEngine.restartFeedJob; REFRESH (mode 0) and RELOAD (mode 1) are shared singletons.
 */
package app.search;

public final class RefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final RefreshAction REFRESH = new RefreshAction(0, 0);
    public static final RefreshAction RELOAD = new RefreshAction(0, 1);

    public final int mode;

    public RefreshAction(int arity, int mode) {
        super(arity);
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        // Both branches run the same restart, so any mode value, including ones beyond 1, behaves
        // the same.
        switch (mode) {
            case 0: {
                SearchEngine.restartFeedJob();
                return kotlin.Unit.INSTANCE;
            }
            default: {
                SearchEngine.restartFeedJob();
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
