package errors;

/** A state the code does not allow, such as a request for a dependency that was never declared. */
public class IllegalStateError extends RuntimeException {
    public IllegalStateError() {
        super();
    }

    public IllegalStateError(String message) {
        super(message);
    }
}
