/*
 * Two field-free VodDataKt markers, told apart only by identity.
 */
package app.profiles;

import app.dns.VodDataKt;

public final class SelectionMarker extends VodDataKt {
    public static final SelectionMarker primary = new SelectionMarker();

    public static final SelectionMarker secondary = new SelectionMarker();
}
