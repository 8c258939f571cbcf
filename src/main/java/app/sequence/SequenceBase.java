package app.sequence;

/**
 * Declares no members; the base of the sequence helpers.
 */
public abstract class SequenceBase {
}
