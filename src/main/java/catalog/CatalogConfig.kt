package catalog

import app.config.RemoteConfig
import app.config.VodCatalogConfig
import java.util.concurrent.CopyOnWriteArrayList

/** The VOD catalogue settings of the remote config in force; observers hear each new AppConfig. */
object CatalogConfig {
    /** The catalogue part of one config. */
    class Settings(val layout: CategoryLayout)

    @JvmStatic
    val settings: Settings
        get() = Settings(RemoteConfig.currentConfig?.vodCatalog ?: VodCatalogConfig.DEFAULT)

    /** The config listeners; an observer is invoked with the new AppConfig and its result ignored. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    val observers: CopyOnWriteArrayList<Any?> get() = RemoteConfig.listeners as CopyOnWriteArrayList<Any?>

    @JvmStatic
    fun addObserver(observer: (Any?) -> Any?) {
        observers.addIfAbsent(observer)
    }
}
