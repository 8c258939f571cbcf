/*
 * Defines the single operation a deferred callback supplies: execute, which takes no arguments and
 * returns nothing.
 */
package app.support;

public abstract class Action {
    public abstract void execute();
}
