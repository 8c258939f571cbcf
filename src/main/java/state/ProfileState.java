package state;

/**
 * What the profile gate decided for this start: a subclass says it (NeedsPicker carries the
 * profiles to choose from, NoOpState means nothing to do).
 */
public abstract class ProfileState {
}
