package vod

/** One playable stream of a title: its label (e.g. "S01E02" or a quality) and its address. */
data class EpisodeSource(val title: String, val key: String)
