/*
 * Collector that stores each emitted SearchState in SearchEngine.resultFlow, which stateFlow also
 * refers to, so both report the latest state.
 */
package app.search;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchStateSink implements FlowCollector {
    public static final SearchStateSink INSTANCE = new SearchStateSink();

    @Override
    public final Object emit(Object value, Continuation continuation) {
        // A value that is not a SearchState throws ClassCastException here.
        Object state = (SearchState) value;
        MutableStateFlow<SearchState> resultFlow = SearchEngine.resultFlow;
                resultFlow.setValue((SearchState) state);
        return Unit.INSTANCE;
    }
}
