package vod

/** Focus moves on the VOD screen (grid position, menu width): app.ui2.VodFocusListener. */
typealias GridFocusListener = app.ui2.VodFocusListener
