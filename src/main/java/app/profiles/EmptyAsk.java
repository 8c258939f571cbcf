/*
 * Data-free TypefaceUtils value; equality is by identity, so compare against INSTANCE.
 */
package app.profiles;

import app.dns.TypefaceUtils;

public final class EmptyAsk extends TypefaceUtils {
    public static final EmptyAsk INSTANCE = new EmptyAsk();

    public EmptyAsk() {
        super(0);
    }
}
