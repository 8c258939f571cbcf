package library

/** One game of the catalogue: its title, category key and ROM file. */
data class GameEntry(val title: String, val category: String, val romPath: String)
