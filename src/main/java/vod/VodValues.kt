package vod

/** Values computed on demand and argument-less actions of the VOD screen, by kind: app.ui2.VodActionFunction(activity, kind). */
typealias VodValues = app.ui2.VodActionFunction
