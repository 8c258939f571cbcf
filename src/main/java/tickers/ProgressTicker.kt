package tickers

/** The VOD player's ticker: app.tasks.UiTask kind 6 (saves progress, shows the next-episode button). */
typealias ProgressTicker = app.tasks.UiTask
