/*
 * Immutable holder for a Drawable, a boolean, an e0.f_2 value and a string, all set in the
 * constructor.
 */
package i0;

import android.graphics.drawable.Drawable;

public final class a_2 {
    public final Drawable a;
    public final boolean b;
    public final e0.f_2 c;
    public final String d;

    public a_2(Drawable a, boolean b, e0.f_2 c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
