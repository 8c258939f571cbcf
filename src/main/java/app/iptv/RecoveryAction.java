package app.iptv;

/** Ação de recuperação decidida para o boot. */
public enum RecoveryAction {
    /**
     * Declaration order sets ordinal(), so reordering changes any stored or mapped ordinals.
     */
    NONE,
    RECOVER,
    FAIL_DEFINITIVE,
    KEEP_LOADING
}
