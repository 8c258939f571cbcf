package runtime;

/** A boolean that a lambda and its maker share (set once the event it stands for happened). */
public final class Flag {
    public boolean value;
}
