/*
 * Returns a usable access token, refreshing it through the API with the stored refresh token when
 * it is near expiry or a refresh is forced. Refreshes are serialised on a static lock and written
 * back with SessionStore.storeTokensIfCurrent, so a result whose refresh token was already
 * replaced is discarded and the loop rereads the store. Tokens that were fetched but could not be
 * saved are parked in the static pending record, keyed by the refresh token's hash, and retried
 * before the API is called again. Refusals with listed codes are recorded in the store so the same
 * refresh token is not sent again.
 */
package app.session;

import java.security.MessageDigest;
import java.util.Set;

import app.identifier.AuthUtils;
import kotlin.jvm.internal.Intrinsics;
import collections.ArraysKt;
import errors.IllegalStateError;
import records.DataRecord;
import retry.PendingException;
import kotlin.text.Charsets;
import text.StringUtils;

/** Fornece o access token, renovando-o pelo refresh token quando necessário. */
public final class TokenProvider {

    public final ApiClient api;
    public final SessionStore store;
    /**
     * Error messages that end a refresh with ApiException2; other ApiExceptions are rethrown
     * unchanged.
     */
    public final Set fatalCodes = AuthUtils.setOf(new String[]{
        "invalid_refresh", "refresh_expired", "refresh_reuse", "device_revoked", "account_suspended"});
    /**
     * A subset of fatalCodes (all but account_suspended) that also stores a refusal record for the
     * refresh token.
     */
    public final Set clearingCodes = AuthUtils.setOf(new String[]{
        "refresh_expired", "invalid_refresh", "refresh_reuse", "device_revoked"});

    public TokenProvider(ApiClient api, SessionStore store) {
        this.api = api;
        this.store = store;
    }

    public static final Object refreshLock = new Object();

    /**
     * Read and written only while refreshLock is held.
     */
    public static DataRecord pending;

    public static String getAccessToken(TokenProvider provider, boolean force, String atLeastPast, int flags) throws NoSessionException {
        try {
            long now = System.currentTimeMillis();
            // Bits 2 e 4 de flags indicam argumentos omitidos (valores padrão).
            if ((flags & 2) != 0) force = false;
            String atLeast = (flags & 4) != 0 ? null : atLeastPast;

            SessionTokens cur = provider.store.loadTokens();
            if (cur == null) throw new NoSessionException();
            // Lock-free fast path: a token is used while more than 30 s remain; with expiry at
            // 100000 ms, now 69999 returns it and now 70000 refreshes.
            if (!force && now < cur.accessExpiresAtMs - 30_000) return cur.accessToken;

            synchronized (refreshLock) {
                // At most four passes; a STALE save or a resolved pending record continues, and
                // running out throws NoSessionException.
                for (int attempt = 0; attempt < 4; attempt++) {
                    cur = provider.store.loadTokens();
                    if (cur == null) throw new NoSessionException();
                    // Checked again under the lock because another thread may have refreshed while
                    // this one waited.
                    if (!force && now < cur.accessExpiresAtMs - 30_000) return cur.accessToken;
                    // A forced call is satisfied by a token different from atLeast that has not
                    // expired; no 30 s margin applies here.
                    if (force && atLeast != null && !StringUtils.isBlank(cur.accessToken)
                            && !Intrinsics.areEqual(cur.accessToken, atLeast)
                            && now < cur.accessExpiresAtMs) {
                        return cur.accessToken;
                    }
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = cur.refreshToken.getBytes(Charsets.UTF_8);
                    byte[] hashBytes = digest.digest(bytes);
                    String hash = ArraysKt.joinToString(hashBytes, "", null, null, ByteFormat.HEX, 30);

                    DataRecord p = pending;
                    if (p != null) {
                        // Parked tokens apply only to the same refresh token; SAVED and STALE both
                        // drop the record and reread, while FAILED keeps it and throws again.
                        if (Intrinsics.areEqual((String) p.hash, hash)) {
                            SaveStatus status = provider.store.storeTokensIfCurrent(cur.refreshToken, (SessionTokens) p.tokens);
                            switch (status) {
                            case SAVED:
                                pending = null;
                                continue; // recarrega os tokens gravados
                            case STALE:
                                pending = null;
                                continue;
                            case FAILED:
                                throw new PendingException();
                            default:
                                throw new IllegalStateError();
                            }
                        }
                        pending = null; // pendência de outro refresh token
                    }

                    // A refresh token already refused is not sent again; the stored code comes
                    // back as a 401.
                    String blocked = provider.store.getRejectedRefresh(cur.refreshToken);
                    if (blocked != null) throw new ApiException2(401, blocked, hash);

                    SessionTokens tokens;
                    try {
                        tokens = provider.api.fetchSubscription(cur.refreshToken);
                    } catch (ApiException e) {
                        // Non-fatal errors leave no refusal record, so a later call tries the API
                        // again.
                        if (!provider.fatalCodes.contains(e.message)) throw e;
                        if (provider.clearingCodes.contains(e.message)) {
                            provider.store.saveRefreshRejection(cur.refreshToken, e.message);
                        }
                        throw new ApiException2(e.statusCode, e.message, hash);
                    }
                    SaveStatus status = provider.store.storeTokensIfCurrent(cur.refreshToken, tokens);
                    switch (status) {
                    case SAVED:
                        return tokens.accessToken;
                    case STALE:
                        continue;
                    case FAILED:
                        // The fetched tokens are parked so the next call can try the save again
                        // without another API call.
                        pending = new DataRecord(hash, 21, tokens);
                        throw new PendingException();
                    }
                }
                throw new NoSessionException();
            }
        } catch (Throwable thrown) {
            // Checked exceptions are rethrown as they are, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /** getAccessToken under the name AuthManager calls. */
    public static String accessToken(TokenProvider provider, boolean force, String atLeastPast, int flags) {
        try {
            return getAccessToken(provider, force, atLeastPast, flags);
        } catch (NoSessionException thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The cast to T is unchecked because of type erasure, so any Throwable passes; the return type
     * lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
