package history

/** A saved playback position: the same sixteen fields as the continue-watching record. */
typealias HistoryEntry = app.cache2.ContinueWatchingEntry
