/*
 * State holder for i_2.b: l stores its argument in n, sets the sign bit of p, and calls i_2.b
 * again with this object and null for the other arguments.
 */
package i0;

import kotlin.jvm.internal.Ref.ObjectRef;

public final class c_2 extends l2.c_2 {
    public i_2 f;
    public n0.j_2 g;
    public Object h;
    public Object i;
    public ObjectRef j;
    public ObjectRef k;
    public ObjectRef l;
    public ObjectRef m;
    public Object n;
    public int p;
    public final i_2 o;

    public c_2(i_2 outer, j2.d_2 completion) {
        super(completion);
        this.o = outer;
    }

    @Override
    public final Object l(Object result) {
        this.n = result;
        this.p |= Integer.MIN_VALUE;
        return i_2.b(this.o, null, null, null, null, this);
    }
}
