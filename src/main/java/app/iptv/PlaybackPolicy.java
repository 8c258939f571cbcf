package app.iptv;

/** Política de roteamento de reprodução. */
public enum PlaybackPolicy {
    /**
     * Declaration order sets ordinal(), so reordering changes any stored or mapped ordinals.
     */
    EMERGENCY_IPTV_FIRST,
    IPTV_NO_P2P,
    P2P_LOGIN_FIRST
}
