package vod

import app.ui2.CacheUtils

/** Joins episode rows with the loaded metadata of their season. */
object EpisodeRows {
    /** [meta] maps the episode number to its EpMeta (title, still); rows without one get empty ones. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun withMeta(rows: List<EpisodeRow>, meta: Map<*, *>): List<EpisodeRow> = CacheUtils.applyLabels(rows, meta) as List<EpisodeRow>
}
