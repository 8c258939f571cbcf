package history

/** What is being played: the nine leading fields of a history entry. */
typealias PlaybackItem = app.cache2.PlaybackContext
