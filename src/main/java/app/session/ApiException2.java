package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error returned by the API, with a status code, an API error code and an optional reason.
 */
public final class ApiException2 extends Exception {

    public final String apiCode;

    public final int statusCode;

    public final String reason;

    /** The API code under the name AuthManager reads (the same as apiCode). */
    public final String code;

    /** The SHA-256 hex of the refresh token that was refused (the reason TokenProvider gives). */
    public final String tokenHash;

    public ApiException2(int statusCode, String apiCode, String reason) {
        // The apiCode becomes the exception message. A null apiCode is rejected, but reason may be
        // null.
        super(apiCode);
        Intrinsics.checkNotNullParameter(apiCode, "apiCode");
        this.apiCode = apiCode;
        this.statusCode = statusCode;
        this.reason = reason;
        this.code = apiCode;
        this.tokenHash = reason;
    }
}
