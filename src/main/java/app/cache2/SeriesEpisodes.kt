package app.cache2

/**
 * Episode order of the series in ContentCache: next gives the first episode after (season,
 * episode), loading the series detail in the background when its cached list is missing or old.
 */
object SeriesEpisodes {
  private val finder = NextEntryFinder(3, this, SeriesEpisodes::class.java, "next", "next(III)Lapp/cache2/EpisodeRef;", 0)

  @JvmStatic
  fun next(chid: Int, season: Int, episode: Int): EpisodeRef? = finder.invoke(chid, season, episode) as EpisodeRef?
}
