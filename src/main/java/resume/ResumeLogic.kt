package resume

import history.HistoryEntry
import history.NextEpisode
import history.NotStarted
import history.Resume
import history.ResumeTarget
import history.Unavailable

/** Decides what a title's play button does with the saved history, and how it is labelled. */
object ResumeLogic {
    /**
     * [keyFor] gives the stream key of (season, episode) in the open series, or null. A movie
     * resumes with [firstKey]; a finished episode moves on to the next one the series holds.
     */
    @JvmStatic
    fun decide(entry: HistoryEntry?, series: Boolean, firstKey: String?, keyFor: (Any?, Any?) -> Any?): ResumeTarget {
        if (entry == null) {
            return NotStarted
        }
        if (!series) {
            if (entry.completed) {
                return NotStarted
            }
            return if (firstKey != null) Resume(entry, firstKey) else Unavailable(entry)
        }
        if (!entry.completed) {
            val key = keyFor(entry.season, entry.episode) as? String ?: return Unavailable(entry)
            return Resume(entry, key)
        }
        var season = entry.season
        var episode = entry.episode + 1
        var key = keyFor(season, episode) as? String
        if (key == null) {
            season = entry.season + 1
            episode = 1
            key = keyFor(season, episode) as? String
        }
        if (key == null) {
            return NotStarted
        }
        val next = HistoryEntry(
            "series:" + entry.chid + ":s" + season + ":e" + episode, "episode", entry.chid, entry.title,
            entry.poster, entry.backdrop, season, episode, key, 0L, 0L, 0f, entry.lastPlayed, false, false, entry.version
        )
        return NextEpisode(next, key)
    }

    /** "T2:E5" for an episode entry, "" for a movie. */
    @JvmStatic
    fun episodeLabel(entry: HistoryEntry): String {
        if (entry.season <= 0 && entry.episode <= 0) {
            return ""
        }
        return "T" + entry.season + ":E" + entry.episode
    }

    /** The message for a target that cannot play; [short] gives the form for the progress row. */
    @JvmStatic
    fun describe(target: ResumeTarget, short: Boolean): String {
        if (target !is Unavailable) {
            return ""
        }
        val label = episodeLabel(target.entry)
        return if (short) {
            if (label.isEmpty()) "Indispon\u00edvel para retomar" else "$label indispon\u00edvel"
        } else if (label.isEmpty()) {
            "Conte\u00fado indispon\u00edvel para retomar."
        } else {
            "Epis\u00f3dio $label indispon\u00edvel para retomar."
        }
    }
}
