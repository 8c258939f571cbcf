package app.scheduling;

import java.util.List;

import app.ui2.GameListState;
import tv.eagle.ott.MainActivity;

/**
 * Hands the football hub's load (kind 1: sections and today's matches, fetched off the UI thread
 * by MainActivityTask 3) to the screen, if it is still the hub's latest request.
 */
public final class ResultDispatchTask implements Runnable {
    public final MainActivity activity;
    public final int requestId;
    public final Object sections;
    public final Object matches;
    public final int kind;

    public ResultDispatchTask(MainActivity activity, int requestId, Object sections, Object matches, int kind) {
        this.activity = activity;
        this.requestId = requestId;
        this.sections = sections;
        this.matches = matches;
        this.kind = kind;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        if (!mainActivity.isAlive() || !mainActivity.footballOpen || this.requestId != mainActivity.actionCount) {
            return;
        }
        mainActivity.games.clear();
        if (this.matches instanceof List) {
            mainActivity.games.addAll((List) this.matches);
        }
        mainActivity.sportsSections = this.sections;
        mainActivity.loadState = this.matches instanceof List ? GameListState.READY : GameListState.ERROR;
        mainActivity.updateFootballList();
        mainActivity.updateFootballBackground();
    }
}
