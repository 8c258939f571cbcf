package app.storage

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.cache2.PlaybackSaveJob
import java.io.File
import kotlinx.coroutines.flow.first

/**
 * String store of the app's local state (continue-watching lists): the "continue_watching"
 * preferences DataStore, each value written by a [PlaybackSaveJob].
 */
class KeyValueStore(context: Context) {
  private val store = open(File(context.applicationContext.filesDir, "datastore/continue_watching.preferences_pb"))

  suspend fun read(key: String): String? = store.data.first()[stringPreferencesKey(key)]

  suspend fun write(key: String, value: String) {
    @Suppress("UNCHECKED_CAST")
    store.edit(PlaybackSaveJob(key, value, null) as suspend (MutablePreferences) -> Unit)
  }

  companion object {
    /** A DataStore file may have only one DataStore in the process, shared by every store. */
    private val stores = HashMap<String, DataStore<Preferences>>()

    @Synchronized
    fun open(file: File): DataStore<Preferences> =
      stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create(produceFile = { file }) }
  }
}
