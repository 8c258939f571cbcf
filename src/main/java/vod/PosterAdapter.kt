package vod

/** Poster cards of titles (grid and related row): app.ui2.VodListAdapter(widthDp, focusRef, onClick, defaultsMask). */
typealias PosterAdapter = app.ui2.VodListAdapter
