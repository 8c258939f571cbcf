package app.session;

/**
 * An error answer of the account host: its error code (also the message), the HTTP status and a
 * sub-code (the retry-after seconds of a rate limit, else 0).
 */
public final class ApiException extends Exception {
    public final String code;
    public final int status;
    public final int subCode;
    /** The error code under the name TokenProvider reads. */
    public final String message;
    /** The HTTP status under the name TokenProvider reads. */
    public final int statusCode;

    public ApiException(String code, int status, int subCode) {
        super(code);
        this.code = code;
        this.status = status;
        this.subCode = subCode;
        this.message = code;
        this.statusCode = status;
    }
}
