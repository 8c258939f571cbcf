package pings

/** The "watched" ping: TaskRunnable(chid, type, 5) posts {"chid","type"} to /api/vod/hit. */
typealias WatchedPing = app.ui.TaskRunnable
