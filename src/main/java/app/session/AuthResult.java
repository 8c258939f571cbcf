package app.session;

/**
 * Outcome of an account call (trial, session check, refresh, sign-in): SuccessState, PendingState,
 * ErrorState, ExpiredState, NoAccountState, UnauthenticatedState or BlockedState. Callers route
 * with instanceof.
 */
public abstract class AuthResult {
}
