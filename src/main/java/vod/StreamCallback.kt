package vod

/** Answer of the playback session for one stream request: app.ui2.VodPlaybackHandler(request, activity, url, fullscreen). */
typealias StreamCallback = app.ui2.VodPlaybackHandler
