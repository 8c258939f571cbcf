package app.iptv;

/** Tipo de fonte de reprodução. */
public enum SourceKind {
    /**
     * Declaration order sets ordinal(), so reordering changes any stored or mapped ordinals.
     */
    IPTV_DIRECT,
    IPTV_BY_NAME,
    P2P
}
