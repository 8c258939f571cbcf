/*
 * State holder for i_2.d: l saves its argument in h, sets the sign bit of j, and calls d on the
 * outer object.
 */
package i0;

public final class f_2 extends l2.c_2 {
    public i_2 f;
    public k_2 g;
    public Object h;
    public int j;
    public final i_2 i;

    public f_2(i_2 outer, j2.d_2 completion) {
        super(completion);
        this.i = outer;
    }

    @Override
    public final Object l(Object result) {
        this.h = result;
        this.j |= Integer.MIN_VALUE;
        return this.i.d(null, this);
    }
}
