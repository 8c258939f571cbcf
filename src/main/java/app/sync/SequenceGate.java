package app.sync;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Orders the answers of overlapping requests (MainActivity's login flow): current is the id of the
 * latest request, lastApplied the newest id whose answer was applied. An answer applies only when
 * its id is current, newer than lastApplied and guard agrees; onApplied runs after it.
 */
public final class SequenceGate {
    public volatile int current;
    public volatile int lastApplied;
    public Object guard = (Function0) () -> Boolean.TRUE;
    public Object onApplied = (Function0) () -> Unit.INSTANCE;
}
