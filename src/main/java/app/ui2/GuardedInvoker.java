/*
 * Runs an action on the held value only when that value is non-null and the given version equals
 * expected.
 */
package app.ui2;

public final class GuardedInvoker {

    public volatile Object value;

    public int expected;

    public final void runIfCurrent(int version, kotlin.jvm.functions.Function1 action) {
        // The volatile field is read once, so the check and the call use the same object.
        Object current = this.value;
        if (current != null && version == this.expected) {
            action.invoke(current);
        }
    }
}
