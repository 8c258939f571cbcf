package app.session;

import kotlin.jvm.internal.Intrinsics;

/**
 * Error returned by the API, with a status code, an API error code and an optional reason.
 */
public final class ApiException2 extends Exception {

    public final String apiCode;

    public final int statusCode;

    public final String reason;

    public ApiException2(int statusCode, String apiCode, String reason) {
        // The apiCode becomes the exception message. A null apiCode is rejected, but reason may be
        // null.
        super(apiCode);
        Intrinsics.checkNotNullParameter(apiCode, "apiCode");
        this.apiCode = apiCode;
        this.statusCode = statusCode;
        this.reason = reason;
    }
}
