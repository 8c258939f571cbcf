/*
 * Builds a map from each MatchStatus label to its status; if two statuses share a label, the later
 * one wins.
 */
package app.lookup;

import java.util.LinkedHashMap;
import java.util.Map;

import app.sports.MatchStatus;

/** Kind 26 builds MatchStatus's label → status table. */
public final class Lookup extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public Lookup(int kind) {
        super(0);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // LinkedHashMap keeps the enum's declaration order when the table is iterated.
        Map<String, MatchStatus> byLabel = new LinkedHashMap<>();
        for (MatchStatus status : MatchStatus.values()) {
            byLabel.put(status.label, status);
        }
        return byLabel;
    }
}
