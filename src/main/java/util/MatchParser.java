/*
 * Turns a JSON body into a list of Game objects, one per usable entry of its "response" array.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.fixtures.Game;
import app.fixtures.MatchApi;

/** Reads the primary sports source: an API-Football style envelope whose "response" array holds the fixtures. */
public final class MatchParser {
    private MatchParser() {
    }

    public static List<Game> parseMatches(JSONObject body) {
        List<Game> games = new ArrayList<>();
        JSONArray items = body.optJSONArray("response");
        // A missing or non-array "response" gives an empty list, not an error.
        if (items == null) {
            return games;
        }
        for (int i = 0; i < items.length(); i++) {
            // Entries that are not objects are skipped.
            JSONObject item = items.optJSONObject(i);
            Game game = item != null ? MatchApi.parseMatch(MatchApi.INSTANCE, item) : null;
            // Entries that MatchApi cannot turn into a Game are dropped.
            if (game != null) {
                games.add(game);
            }
        }
        return games;
    }
}
