package vod

/** Joins episode rows with the loaded metadata of their season. */
object EpisodeRows {
    /** [meta] maps the episode number to a map with "title" and "still"; rows without meta stay as they are. */
    @JvmStatic
    fun withMeta(rows: List<EpisodeRow>, meta: Map<*, *>): List<EpisodeRow> {
        if (meta.isEmpty()) {
            return rows
        }
        return rows.map { row ->
            val entry = (meta[row.episode] ?: meta[row.episode.toString()]) as? Map<*, *>
            if (entry == null) {
                row
            } else {
                row.copy(
                    name = (entry["title"] as? String)?.takeIf { it.isNotBlank() } ?: row.name,
                    still = (entry["still"] as? String)?.takeIf { it.isNotBlank() } ?: row.still,
                )
            }
        }
    }
}
