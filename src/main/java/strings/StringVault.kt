package strings

/** Hidden strings: the same lookup as app.strings.StringTable. */
object StringVault {
    @JvmStatic
    fun get(key: Long): String = app.strings.StringTable.get(key)
}
