package vod

/** Icons shown before category names. */
object CategoryIcons {
    /** Favourites get the filled heart. */
    @JvmField
    val DEFAULT: Map<String, Int> = mapOf("Favoritos" to 2131230975)
}
