package vod

/** One row of the episode grid: season, episode, label, stream address, title and still image. */
typealias EpisodeRow = app.ui2.EpItem
