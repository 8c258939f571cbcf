package app.session;

/**
 * Instância única — classe final sem campos, estado implícito no tipo.
 * toString() e hashCode() são herdados de Object (identidade de instância).
 */
public final class NoAccountState extends AuthResult {
    /**
     * Routing tests this with instanceof, so instance identity never affects the destination.
     */
    public static final NoAccountState INSTANCE = new NoAccountState();
}
