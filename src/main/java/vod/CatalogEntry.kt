package vod

/** One title of the catalogue index as the VOD screen reads it. */
class CatalogEntry(val chid: Int, val name: String, val poster: String, val kind: String, val adult: Boolean, val hidden: Boolean)
