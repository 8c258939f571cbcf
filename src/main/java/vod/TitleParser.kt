package vod

/** Splits a catalogue title into its base name and a trailing year ("Duna (2021)" → "Duna", "2021"). */
object TitleParser {
    private val trailingYear = Regex("^(.*?)(?:\\s*[-\u2013\u2014(\\[]\\s*((?:19|20)\\d{2})\\s*[)\\]]?)?(?:\\s*\\[[^\\]]+\\])*\\s*$")

    @JvmStatic
    fun split(title: String): Pair<String, String> {
        val match = trailingYear.matchEntire(title.trim()) ?: return Pair(title.trim(), "")
        val base = match.groupValues[1].trim()
        return Pair(if (base.isEmpty()) title.trim() else base, match.groupValues[2])
    }
}
