/*
 * State holder for i_2.a: l stores its argument in n, sets the sign bit of p, and calls i_2.a
 * again with this object and null for the other arguments.
 */
package i0;

import h0.m_2;

import app.image.request.n_2;

public final class b_2 extends l2.c_2 {
    public i_2 f;
    public m_2 g;
    public d0.b_2 h;
    public n0.j_2 i;
    public Object j;
    public n_2 k;
    public d0.c_2 l;
    public int m;
    public Object n;
    public int p;
    public final i_2 o;

    public b_2(i_2 outer, j2.d_2 completion) {
        super(completion);
        this.o = outer;
    }

    @Override
    public final Object l(Object result) {
        this.n = result;
        this.p |= Integer.MIN_VALUE;
        return i_2.a(this.o, null, null, null, null, null, null, this);
    }
}
