package app.session;

/**
 * An account-service error: the HTTP status, the server's error code (ACCOUNT_EXPIRED,
 * device_limit, rate_limited...) and, as subCode, the retryAfterSeconds it gave (0 when none).
 */
public final class ApiException extends Exception {
    public final String code;
    public final int status;
    public final int subCode;

    public ApiException(String code, int status, int subCode) {
        super(code);
        this.code = code;
        this.status = status;
        this.subCode = subCode;
    }
}
