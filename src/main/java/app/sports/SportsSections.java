/*
 * Holds a background URL and a list of SportsSection values, and selects the games for one
 * section. selectGames keeps, in input order, each game that some qualifying section accepts, then
 * drops later games whose eventKey was already seen. equals, hashCode and toString cover both
 * fields.
 */
package app.sports;

import app.fixtures.Game;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Seções esportivas com o fundo padrão. */
public final class SportsSections {
    public final List sections;

    public final String backgroundUrl;

    public SportsSections(String backgroundUrl, ArrayList sections) {
        this.backgroundUrl = backgroundUrl;
        this.sections = sections;
    }

    /** Jogos que pertencem à seção escolhida ("all" aceita qualquer seção), sem repetir eventKey. */
    public final ArrayList selectGames(String selectedSection, List allGames) {

        // Both arguments must be non-null; these checks throw before any game is read.
        Intrinsics.checkNotNullParameter(allGames, "all");
        Intrinsics.checkNotNullParameter(selectedSection, "selected");

        ArrayList games = new ArrayList();
        for (Object gameObj : (Iterable)allGames) {
            Game game = (Game)gameObj;
                List sections = this.sections;
                boolean matched = false;
                // With no sections the loop is skipped and matched stays false, so every game is
                // dropped and the result is empty.
                if (!(sections instanceof Collection) || !((Collection)sections).isEmpty()) {
                    Iterator sectionIterator = sections.iterator();

                    while (sectionIterator.hasNext()) {
                        SportsSection section = (SportsSection)sectionIterator.next();
                        // Only the section whose id equals the selection is consulted; "all"
                        // consults every section. The first section that accepts the game ends the
                        // loop.
                        if (!selectedSection.equals("all") && !Intrinsics.areEqual(section.id, selectedSection)) {
                            continue;
                        }

                        Intrinsics.checkNotNullParameter(game, "game");

                        // Mesmo esporte e: competição listada ou, sem lista, mesmo país.
                        boolean gameMatches;
                        if (Intrinsics.areEqual(game.eventKey.sport, section.sport)) {
                            Set keys = section.competitionKeys;
                            // A non-empty competitionKeys set decides alone, even when the country
                            // also matches. Only an empty set falls back to a case-insensitive
                            // country match, and a blank country matches nothing. Example: a
                            // section with country "brazil" and no keys accepts a same-sport game
                            // whose leagueCountry is "Brazil".
                            gameMatches = !keys.isEmpty() ? keys.contains(game.competitionKey) : !StringsKt.isBlank(section.country) && section.country.equalsIgnoreCase(game.leagueCountry);
                        } else {
                            gameMatches = false;
                        }

                        if (gameMatches) {
                            matched = true;
                            break;
                        }
                    }
                }

                if (!matched) {
                    continue;
                }

            games.add(gameObj);
        }

        {
            ArrayList result = new ArrayList();
            // Deduplication runs after filtering, so the first occurrence of each eventKey wins
            // and order is kept. It relies on eventKey's equals and hashCode.
            HashSet seen = new HashSet();
            Iterator it = games.iterator();

            while(it.hasNext()) {
                Object elem = it.next();

                if (seen.add(((Game)elem).eventKey)) {
                    result.add(elem);
                }
            }
            return result;
        }
    }

    @Override
    public boolean equals(Object v) {
                // The same instance is equal at once; otherwise backgroundUrl and sections must
                // both match under the null-aware areEqual.
                if (this != v) {
                    if (!(v instanceof SportsSections)) {
                        return false;
                    } else {
                        SportsSections sports = (SportsSections) v;
                        if (!Intrinsics.areEqual(backgroundUrl, sports.backgroundUrl)) {
                            return false;
                        } else if (!Intrinsics.areEqual(sections, sports.sections)) {
                            return false;
                        } else {
                            return true;

                        }
                    }
                }
                 return true;

    }

    @Override
    public int hashCode() {
        int result = backgroundUrl.hashCode();
        result = result * 31 + sections.hashCode();
        return result;
    }
    @Override
    public String toString() {
        return "SportsSections(backgroundUrl=" + backgroundUrl + ", sections=" + sections + ")";
    }
}
