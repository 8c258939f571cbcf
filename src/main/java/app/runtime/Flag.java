package app.runtime;

/** A failure mark that a parse loop sets and its caller reads afterwards. */
public final class Flag {
    public boolean failed;
}
