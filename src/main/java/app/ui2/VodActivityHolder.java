/*
 * Holds one VodActivity reference, set once at construction.
 */
package app.ui2;

import tv.eagle.ott.VodActivity;

public final class VodActivityHolder {
    public final VodActivity activity;

    public VodActivityHolder(VodActivity a) {
        this.activity = a;
    }
}
