/*
 * Lists the three availability states a profile can take: enabled, disabled or unavailable.
 */
package app.profiles;

public enum ProfileAvailability {
    ENABLED,
    DISABLED,
    UNAVAILABLE;

    private ProfileAvailability() {
    }
}
