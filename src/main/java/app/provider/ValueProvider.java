package app.provider;

import kotlin.Function;

/**
 * A function (kotlin.Function) that exposes its value through getValue.
 */
public interface ValueProvider extends Function {

    Object getValue();
}
