/*
 * Runs a highlight tap after the game list arrives, provided the activity is alive, the home
 * screen is visible and no newer action has started. It looks for the first game whose eventKey
 * equals the sports endpoint built from the fixture id and which has a stream, and plays it.
 * Otherwise it opens the fallback channel on the live screen, or shows a message when there is
 * none.
 */
package app.ui2;

import android.util.Log;

import java.util.List;

import app.dns.DrawableUtilsKt;
import app.fixtures.EmptyAction;
import app.fixtures.Game;
import app.fixtures.PlayGame;
import app.sports.SportSource;
import tv.eagle.ott.MainActivity;

public final class HighlightTask2 implements Runnable {
    public final MainActivity activity;
    public final int gameCount;
    public final int requestId;
    public final List games;
    public final Channel fallbackChannel;

    /**
     * The first int is kept as gameCount and compared with actionSerial; the second is the fixture
     * id.
     */
    public HighlightTask2(MainActivity mainActivity, int requestId, int requestId2, List list, Channel channel) {
        this.activity = mainActivity;
        this.gameCount = requestId;
        this.requestId = requestId2;
        this.games = list;
        this.fallbackChannel = channel;
    }

    @Override
    public final void run() {
        int i = MainActivity.DEFAULT_FLAGS;
        MainActivity activity = this.activity;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this.games, "$games");
        // A changed actionSerial means a newer user action replaced this one, so the result is
        // dropped.
        if (!activity.isAlive() || this.gameCount != activity.actionSerial || !activity.isHomeVisible()) {
            return;
        }
                int fixtureId = this.requestId;
        SportSource sport = DrawableUtilsKt.buildSportsEndpoint(fixtureId);
        Game game = null;
        for (Object obj : this.games) {
            Game g = (Game) obj;
            // The first game matching both conditions wins. A game with a matching key but no
            // stream is skipped.
            if (kotlin.jvm.internal.Intrinsics.areEqual(g.eventKey, sport) && g.hasStream()) {
                game = g;
                break;
            }
        }
        EmptyAction emptyAction = EmptyAction.INSTANCE;
        Object match;
        if (game == null) {
            match = emptyAction;
        } else {
            match = new PlayGame(game);
        }
        if (match instanceof PlayGame) {
            Game found = ((PlayGame) match).game;
            // The log records whether the chosen game has a lowLatencyUrl.
            Log.i("FootballBL", "HIGHLIGHT fixture=" + fixtureId + " match=found bl=" + (found.lowLatencyUrl != null));
            activity.showStream(found, true);
            return;
        }
        // match is always either a PlayGame or emptyAction, so this branch covers every fixture
        // with no playable game.
        if (match.equals(emptyAction)) {
            Log.i("FootballBL", "HIGHLIGHT fixture=" + fixtureId + " match=absent normal=true");
            Channel channel = this.fallbackChannel;
            // Without a fallback channel the user gets a message that the highlight's channel was
            // not found.
            if (channel != null) {
                MainActivity.openLiveScreen(1, channel, null, activity);
                return;
            }
            activity.showMessage("Canal do destaque não encontrado", false);
        }
    }
}
