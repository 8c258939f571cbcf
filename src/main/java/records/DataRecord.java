package records;

/**
 * Tokens fetched but not yet saved (TokenProvider.pending): the SHA-256 hex of the refresh token
 * they came from and the tokens.
 */
public final class DataRecord {
    public final Object hash;
    public final int kind;
    public final Object tokens;

    public DataRecord(Object hash, int kind, Object tokens) {
        this.hash = hash;
        this.kind = kind;
        this.tokens = tokens;
    }
}
