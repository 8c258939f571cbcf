/*
 * Collector that writes each emitted SearchState into SearchEngine.resultFlow, the same flow
 * exposed as stateFlow.
 */
package app.search;

import E2.FlowCollector;
import E2.StateFlowImpl;
import kotlin.Unit;
import app.coroutines.Continuation;

public final class SearchStateSink implements FlowCollector {
    public static final SearchStateSink INSTANCE = new SearchStateSink();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Object state = (SearchState) value;
        StateFlowImpl resultFlow = SearchEngine.resultFlow;
        // A null state is stored as the F2.c_2.b value instead of null.
        resultFlow.updateState(null, state == null ? F2.c_2.b : state);
        return Unit.INSTANCE;
    }
}
