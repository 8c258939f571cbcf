package vod

/** One-argument callbacks of the VOD screen, by kind: app.ui2.VodCallback(activity, kind). */
typealias VodCallbacks = app.ui2.VodCallback
