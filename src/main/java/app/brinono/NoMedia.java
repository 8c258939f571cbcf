/*
 * BootMedia with no file; INSTANCE is the shared instance it provides.
 */
package app.brinono;

import app.util.AppHelpers;

public final class NoMedia extends BootMedia {
    public static final NoMedia INSTANCE = new NoMedia();
}
