/*
 * State holder for the c method of i_2: l stores its argument in m, sets the sign bit of o, and
 * calls c on the outer object with nulls and this.
 */
package i0;

import app.image.request.n_2;

public final class e_2 extends l2.c_2 {
    public i_2 f;
    public d0.b_2 g;
    public n0.j_2 h;
    public Object i;
    public n_2 j;
    public d0.c_2 k;
    public int l;
    public Object m;
    public int o;
    public final i_2 n;

    public e_2(i_2 outer, j2.d_2 completion) {
        super(completion);
        this.n = outer;
    }

    @Override
    public final Object l(Object result) {
        this.m = result;
        this.o |= Integer.MIN_VALUE;
        return this.n.c(null, null, null, null, null, this);
    }
}
