package history

/** Position and duration of one playback sample. */
typealias Progress = app.cache2.PlaybackProgress
