package vod

/** Focus changes of grid posters, as a reference to the screen's handler: app.ui2.VodOverlayHandler. */
typealias PosterFocusRef = app.ui2.VodOverlayHandler
