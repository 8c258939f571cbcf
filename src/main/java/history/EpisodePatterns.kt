package history

/** Patterns that read season and episode numbers out of titles. */
object EpisodePatterns {
    /** Group 1 is the season, group 2 the episode, as in "S01E02". */
    @JvmField
    val SEASON_EPISODE: Regex = app.cache2.SeasonEpisodeParser.PATTERN
}
