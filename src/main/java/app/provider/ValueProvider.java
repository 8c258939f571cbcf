/*
 * A Producer that exposes its value through a no-argument getValue.
 */
package app.provider;

import app.lang.Producer;

public interface ValueProvider extends Producer {

    Object getValue();
}
