package catalog

import java.util.concurrent.CopyOnWriteArrayList

/** The VOD catalogue settings in force; observers hear of each new one. */
object CatalogConfig {
    class Settings(val layout: CategoryLayout)

    @Volatile
    @JvmStatic
    var settings = Settings(CategoryLayout.EMPTY)

    @JvmField
    val observers = CopyOnWriteArrayList<(Any?) -> Any?>()

    @JvmStatic
    fun addObserver(observer: (Any?) -> Any?) {
        observers.addIfAbsent(observer)
    }

    @JvmStatic
    fun update(layout: CategoryLayout) {
        val next = Settings(layout)
        settings = next
        for (observer in observers) {
            try {
                observer(next)
            } catch (e: Exception) {
            }
        }
    }
}
