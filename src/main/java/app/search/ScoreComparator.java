/*
 * Orders search results by descending score by comparing the second argument's score against the
 * first's.
 */
package app.search;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {

    @Override
    public final int compare(Object obj1, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((SearchResult) obj2).score, ((SearchResult) obj1).score);
    }
}
