package app.session;

/**
 * The account service put this device in free mode: the free IPTV credentials are installed.
 */
public final class FreeModeState extends AuthResult {
    public static final FreeModeState INSTANCE = new FreeModeState();
}
