package boot;

/** Set once this process completed an activation (code or login), so later steps know the session is fresh. */
public final class ActivationFlags {
    public static volatile boolean activated;

    private ActivationFlags() {
    }
}
