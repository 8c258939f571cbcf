/*
 * Refreshes one football game before opening its stream, in two steps. Mode 0 fetches today's
 * matches, finds the game with the same eventKey, and posts a mode-1 copy of itself to the UI
 * thread carrying the match found or null. Mode 1 opens the stream or shows a message, but only if
 * the activity is still alive, the football panel is open and the action count still matches.
 */
package app.ui2;

import android.content.Context;

import java.util.Iterator;

import app.fixtures.Game;
import app.fixtures.MatchApi;
import tv.eagle.ott.MainActivity;

public final class PlaybackRunnable implements Runnable {
    /**
     * Set by the constructor used: (activity, game, count) gives 0 and (activity, count, game)
     * gives 1. The argument order is the only difference.
     */
    public final int mode;
    public final MainActivity activity;
    /**
     * The action count captured when the request began; mode 1 compares it with the activity's
     * current count to drop stale results.
     */
    public final int actionCount;
    public final Game game;

    public PlaybackRunnable(MainActivity mainActivity, Game game, int i9) {
        this.mode = 0;
        this.activity = mainActivity;
        this.actionCount = i9;
        this.game = game;
    }

    public PlaybackRunnable(MainActivity mainActivity, int i9, Game game) {
        this.mode = 1;
        this.activity = mainActivity;
        this.actionCount = i9;
        this.game = game;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Looks the game up again in the current match list, then reports back on the UI thread
                MainActivity mainActivity = this.activity;
                int i9 = this.actionCount;
                Game game = this.game;
                int i10 = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(game, "$g");
                Game game2 = null;
                try {
                    MatchApi matchApi = MatchApi.INSTANCE;
                    Context applicationContext = mainActivity.getApplicationContext();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    Iterator it = MatchApi.fetchTodayMatches(matchApi, applicationContext).iterator();
                    while (true) {
                        Object next;
                        if (it.hasNext()) {
                            next = it.next();
                            // Matches on eventKey rather than object identity. The first equal key
                            // ends the loop, and a full pass with no match leaves null.
                            if (!kotlin.jvm.internal.Intrinsics.areEqual(((Game) next).eventKey, game.eventKey)) {
                                continue;
                            }
                        } else {
                            next = null;
                        }
                        game2 = (Game) next;
                        break;
                    }
                } catch (Exception e9) {
                }
                // Passing the count before the game selects the mode-1 constructor.
                mainActivity.runOnUiThread(new PlaybackRunnable(mainActivity, i9, game2));
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                int i11 = this.actionCount;
                Game game3 = this.game;
                int i12 = MainActivity.DEFAULT_FLAGS;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                // Stale guard: if the count was 3 when the request started and the activity now
                // holds 4, the result is dropped silently.
                if (mainActivity2.isAlive() && mainActivity2.footballOpen && i11 == mainActivity2.actionCount) {
                    // A null game, whether from no match or a failed fetch, takes the same path as
                    // a game without a stream.
                    if (game3 != null && game3.hasStream()) {
                        mainActivity2.showStream(game3, false);
                        return;
                    } else {
                        // The message reads "Stream not yet released for this game."
                        mainActivity2.showMessage("Transmissão ainda não liberada para este jogo.", true);
                        return;
                    }
                }
                return;
        }
    }
}
