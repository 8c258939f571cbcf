package vod

/** One row of the episode grid; [name] and [still] come from the episode metadata when loaded. */
data class EpisodeRow(val season: Int, val episode: Int, val label: String, val key: String, val name: String, val still: String)
