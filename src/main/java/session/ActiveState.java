package session;

import app.session.AuthResult;

/**
 * The trial check's answer for a device whose access is already active: the activation screen
 * opens the profile gate directly.
 */
public final class ActiveState extends AuthResult {
    public static final ActiveState INSTANCE = new ActiveState();
}
