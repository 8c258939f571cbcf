/*
 * Runnable that hands a stored TmdbInfo item to a stored one-argument callback when it runs, so
 * the call can be posted for later execution.
 */
package app.ui2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CallbackInvoker implements Runnable {
    public final int kind;
    public final Function1 callback;
    public final TmdbInfo item;

    public CallbackInvoker(Function1 function1, TmdbInfo tmdbInfo, int i) {
        this.kind = i;
        this.callback = function1;
        this.item = tmdbInfo;
    }

    @Override
    public final void run() {
        // Case 0 and every other kind run the same steps: null-check the callback, then invoke it
        // with the item, which is passed on without a check.
        switch (this.kind) {
            case 0:
                Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$cb");
                function1.invoke(this.item);
                return;
            default:
                Function1 function12 = this.callback;
                Intrinsics.checkNotNullParameter(function12, "$cb");
                function12.invoke(this.item);
                return;
        }
    }
}
