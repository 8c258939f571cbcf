/*
 * A single shared profile state that carries no data.
 */
package app.profiles;

import state.ProfileState;

public final class NoOpState extends ProfileState {
    public static final NoOpState INSTANCE = new NoOpState();
}
