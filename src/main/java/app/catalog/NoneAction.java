package app.catalog;

/** Action that does nothing. */
public final class NoneAction extends Action {
    /**
     * Shared instance. The class keeps Object's identity equals, so compare against INSTANCE.
     */
    public static final NoneAction INSTANCE = new NoneAction();
}
