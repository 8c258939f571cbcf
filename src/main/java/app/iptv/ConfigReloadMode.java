package app.iptv;

/** Modo de recarga de configuração. */
public enum ConfigReloadMode {

    /**
     * Declaration order sets ordinal(), so reordering changes any stored or mapped ordinals.
     */
    REFETCH,

    REFRESH_CONFIG_AND_REBUILD
}
