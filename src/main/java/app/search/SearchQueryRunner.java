/*
 * Turns one raw query string into a SearchState by searching the current feed. The text is cut to
 * 100 characters, normalized and split into words, then checked against the minimum length before
 * any search runs.
 */
package app.search;

import android.util.Log;

import app.ui2.DeviceIdentity;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.List;

public final class SearchQueryRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the raw query string given to create.
     */
    public Object L$0;

    public SearchQueryRunner(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String raw = (String) o;
        return ((SearchQueryRunner) create(raw, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        SearchQueryRunner searchQueryRunner = new SearchQueryRunner(2, continuation);
        searchQueryRunner.L$0 = value;
        return searchQueryRunner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String raw = (String) this.L$0;
        // Each run takes the next sequence number from SearchEngine.searchSeq.
        long seq = SearchEngine.searchSeq += 1L;
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Keeps at most the first 100 characters.
        String trimmed = kotlin.text.StringsKt.take(raw, 100);
        String normalized = TextNormalizer.normalize2(trimmed);
        SearchQuery searchQuery = new SearchQuery(seq, trimmed, normalized, TextNormalizer.splitWords(normalized));
        boolean blank = kotlin.text.StringsKt.isBlank(trimmed);
        SearchState searchState = SearchTab.INSTANCE;
        // Blank text, or normalized text shorter than minQueryLength for which isNumeric() is
        // false, returns SearchTab.INSTANCE; e.g. with a minimum of 3, ab stays on that state.
        if (!blank && (normalized.length() >= SearchEngine.config.minQueryLength || searchQuery.isNumeric())) {
            SearchIndex searchIndex = SearchEngine.feed;
            // An empty feed gives SearchIdle.IDLE instead of NoResults.
            if (searchIndex.items.size() == 0) {
                searchState = SearchIdle.IDLE;
            } else {
                try {
                    HashSet enabledTypes = SearchEngine.enabledTypes();
                    int maxResults = SearchEngine.config.maxResults;
                    // Passes the enabled types, the maxResults limit and DeviceIdentity.blocked to
                    // SearchIndex.search.
                    List search = searchIndex.search(searchQuery, enabledTypes, maxResults, DeviceIdentity.blocked);
                    searchState = search.isEmpty() ? new NoResults(trimmed) : new Results(trimmed, search);
                } catch (Exception e) {
                    Log.w("EagleSearch", "query erro");
                    searchState = HomeTab.INSTANCE;
                }
            }
        }
        return searchState;
    }
}
