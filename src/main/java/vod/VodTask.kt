package vod

/** Posted jobs of the VOD screen, by kind: app.ui2.VodActionRunnable(activity, kind). */
typealias VodTask = app.ui2.VodActionRunnable
