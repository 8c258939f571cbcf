/*
 * A Function0 that returns Unit.INSTANCE in every mode, for places where a callback is required
 * but nothing should happen. FIRST, SECOND and THIRD are shared instances, all with arity 0.
 */
package app.ui2;

public final class UnitResultAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int mode;

    public UnitResultAction(int i9, int i10) {
        // The first argument goes to Lambda as the arity; the second picks the mode.
        super(i9);
        this.mode = i10;
    }

    public static final UnitResultAction FIRST = new UnitResultAction(0, 0);
    public static final UnitResultAction SECOND = new UnitResultAction(0, 1);
    public static final UnitResultAction THIRD = new UnitResultAction(0, 2);

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return kotlin.Unit.INSTANCE;
            default:
                return kotlin.Unit.INSTANCE;
        }
    }
}
