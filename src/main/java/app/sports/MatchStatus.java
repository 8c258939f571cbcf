/*
 * Ten normalized match states, each carrying a lowercase label equal to its constant name.
 */
package app.sports;

import app.lookup.Lookup;

/** Status de jogo normalizado. */
public enum MatchStatus {
    SCHEDULED("scheduled"),
    LIVE("live"),
    BREAK("break"),
    INTERRUPTED("interrupted"),
    SUSPENDED("suspended"),
    FINAL("final"),
    POSTPONED("postponed"),
    CANCELED("canceled"),
    ABANDONED("abandoned"),
    UNKNOWN("unknown");

    public static final Lookup lookup = new Lookup(26);

    public final String label;

    private MatchStatus(String str) {
        this.label = str;
    }
}
