/*
 * State holder for k_2.b: l saves its argument in h, sets the sign bit of j, and calls b on the
 * outer object.
 */
package i0;

public final class j_2 extends l2.c_2 {
    public k_2 f;
    public i_2 g;
    public Object h;
    public int j;
    public final k_2 i;

    public j_2(k_2 outer, j2.d_2 completion) {
        super(completion);
        this.i = outer;
    }

    @Override
    public final Object l(Object result) {
        this.h = result;
        this.j |= Integer.MIN_VALUE;
        return this.i.b(null, this);
    }
}
