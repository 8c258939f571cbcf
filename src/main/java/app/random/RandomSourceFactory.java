/*
 * Chooses the process-wide random source once, when the class loads.
 */
package app.random;

import current.CurrentRandomSource;
import platform.ApiLevel;

public abstract class RandomSourceFactory {

    public static final DefaultRandom lock = new DefaultRandom();
    public static final RandomSource randomSource;

    static {
        Integer num = ApiLevel.current;
        // ThreadLocalRandomSource is used only when the API level is known and below 34; an
        // unknown level gets CurrentRandomSource.
        randomSource = (num != null && num.intValue() < 34) ? new ThreadLocalRandomSource() : new CurrentRandomSource();
    }
}
