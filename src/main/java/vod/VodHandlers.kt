package vod

/** Two-argument callbacks of the VOD screen: app.ui2.VodSearchFunction (0 category chosen, 1 key of season/episode). */
typealias VodHandlers = app.ui2.VodSearchFunction
