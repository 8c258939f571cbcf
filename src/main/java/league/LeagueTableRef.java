package league;

import app.fixtures.Game;
import tv.eagle.ott.MainActivity;

/** The football hub's focus callback: the focused match's league table is shown beside the list. */
public final class LeagueTableRef extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final MainActivity activity;

    public LeagueTableRef(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object game) {
        activity.showStandings((Game) game);
        return kotlin.Unit.INSTANCE;
    }
}
