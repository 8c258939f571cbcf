/*
 * Reads find an entry by encrypting the requested name, decrypt its value and check its type tag.
 * Writes go through SecureEditor, which encrypts name and value into one underlying edit and tells
 * the registered listeners about the touched names after commit or apply. A stored name is turned
 * back into plain text only in getAll and during a clear, and both skip entries whose names do not
 * decode.
 */
package app.secureprefs

import android.content.SharedPreferences
import android.util.Base64
import com.google.crypto.tink.Aead
import com.google.crypto.tink.DeterministicAead
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets

/**
 * SharedPreferences over encrypted storage: each name is stored under its deterministic
 * (AES-SIV) encryption, so the same name always finds the same entry, and each value under an
 * AES-GCM encryption bound to its name. Values keep their type (a leading type tag).
 */
class SecurePreferences(
    private val prefs: SharedPreferences,
    private val valueCipher: Aead,
    private val nameCipher: DeterministicAead,
) : SharedPreferences {

    /**
     * Guarded by synchronizing on the list itself; notifyListeners works from a copy.
     */
    private val listeners = mutableListOf<SharedPreferences.OnSharedPreferenceChangeListener>()

    private fun encodeName(name: String): String {
        val bytes = nameCipher.encryptDeterministically(name.toByteArray(StandardCharsets.UTF_8), prefsTag)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Yields null for any entry that encodeName did not write, such as the keyset entries, so
     * callers can skip it.
     */
    private fun decodeName(stored: String): String? = try {
        String(nameCipher.decryptDeterministically(Base64.decode(stored, Base64.NO_WRAP), prefsTag), StandardCharsets.UTF_8)
    } catch (e: Exception) {
        null
    }

    /**
     * The payload is a type tag followed by the value; for example, Int 7 becomes five bytes: tag
     * 1, then 7 as a big-endian int. The name is the associated data, so a ciphertext only
     * decrypts under the name it was written for. Unsupported types throw.
     */
    private fun encodeValue(name: String, value: Any): String {
        val payload: ByteArray = when (value) {
            is String -> byteArrayOf(T_STRING) + value.toByteArray(StandardCharsets.UTF_8)
            is Int -> ByteBuffer.allocate(5).put(T_INT).putInt(value).array()
            is Long -> ByteBuffer.allocate(9).put(T_LONG).putLong(value).array()
            is Float -> ByteBuffer.allocate(5).put(T_FLOAT).putFloat(value).array()
            is Boolean -> byteArrayOf(T_BOOLEAN, if (value) 1 else 0)
            is Set<*> -> byteArrayOf(T_SET) + value.joinToString("\u0000").toByteArray(StandardCharsets.UTF_8)
            else -> throw IllegalArgumentException("unsupported value type ${value.javaClass.name}")
        }
        val sealed = valueCipher.encrypt(payload, name.toByteArray(StandardCharsets.UTF_8))
        return Base64.encodeToString(sealed, Base64.NO_WRAP)
    }

    /**
     * Returns null for an absent name or an unknown tag. The buffer wrapped from offset 1 makes
     * the numeric reads skip the tag. A decryption failure is not caught here.
     */
    private fun decodeValue(name: String): Any? {
        val stored = prefs.getString(encodeName(name), null) ?: return null
        val payload = valueCipher.decrypt(Base64.decode(stored, Base64.NO_WRAP), name.toByteArray(StandardCharsets.UTF_8))
        val body = ByteBuffer.wrap(payload, 1, payload.size - 1)
        return when (payload[0]) {
            T_STRING -> String(payload, 1, payload.size - 1, StandardCharsets.UTF_8)
            T_INT -> body.int
            T_LONG -> body.long
            T_FLOAT -> body.float
            T_BOOLEAN -> payload[1].toInt() != 0
            T_SET -> {
                val text = String(payload, 1, payload.size - 1, StandardCharsets.UTF_8)
                if (text.isEmpty()) emptySet<String>() else text.split("\u0000").toSet()
            }
            else -> null
        }
    }

    override fun getAll(): MutableMap<String, *> {
        val all = HashMap<String, Any?>()
        for (stored in prefs.all.keys) {
            val name = decodeName(stored) ?: continue
            all[name] = decodeValue(name)
        }
        return all
    }

    /**
     * The as? cast falls back to the default both when the name is missing and when it holds
     * another type; getInt on a stored String returns defValue.
     */
    override fun getString(key: String, defValue: String?): String? = decodeValue(key) as? String ?: defValue

    @Suppress("UNCHECKED_CAST")
    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? =
        (decodeValue(key) as? Set<String>)?.toMutableSet() ?: defValues

    override fun getInt(key: String, defValue: Int): Int = decodeValue(key) as? Int ?: defValue

    override fun getLong(key: String, defValue: Long): Long = decodeValue(key) as? Long ?: defValue

    override fun getFloat(key: String, defValue: Float): Float = decodeValue(key) as? Float ?: defValue

    override fun getBoolean(key: String, defValue: Boolean): Boolean = decodeValue(key) as? Boolean ?: defValue

    /**
     * No decryption is needed, because encrypting the same name yields the same stored entry name.
     */
    override fun contains(key: String): Boolean = prefs.contains(encodeName(key))

    override fun edit(): SharedPreferences.Editor = SecureEditor()

    override fun registerOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    override fun unregisterOnSharedPreferenceChangeListener(listener: SharedPreferences.OnSharedPreferenceChangeListener) {
        synchronized(listeners) { listeners.remove(listener) }
    }

    private inner class SecureEditor : SharedPreferences.Editor {
        private val editor = prefs.edit()
        private val changed = LinkedHashSet<String>()
        private var clearAll = false

        /**
         * A null value becomes a removal, as SharedPreferences expects. Each touched name is
         * recorded for the listeners and so that a clear spares it.
         */
        private fun put(key: String, value: Any?): SharedPreferences.Editor {
            if (value == null) return remove(key)
            editor.putString(encodeName(key), encodeValue(key, value))
            changed.add(key)
            return this
        }

        override fun putString(key: String, value: String?) = put(key, value)
        override fun putStringSet(key: String, values: MutableSet<String>?) = put(key, values)
        override fun putInt(key: String, value: Int) = put(key, value)
        override fun putLong(key: String, value: Long) = put(key, value)
        override fun putFloat(key: String, value: Float) = put(key, value)
        override fun putBoolean(key: String, value: Boolean) = put(key, value)

        override fun remove(key: String): SharedPreferences.Editor {
            editor.remove(encodeName(key))
            changed.add(key)
            return this
        }

        override fun clear(): SharedPreferences.Editor {
            clearAll = true
            return this
        }

        /**
         * prepareClear must run first so that the clear's removals join the same underlying edit
         * and are committed with it.
         */
        override fun commit(): Boolean {
            prepareClear()
            val ok = editor.commit()
            notifyListeners()
            return ok
        }

        override fun apply() {
            prepareClear()
            editor.apply()
            notifyListeners()
        }

        // The keysets live in the same file: a clear removes only the app's own entries.
        private fun prepareClear() {
            // Names put or removed in this editor survive a clear, so clear().putInt(k, 1) keeps
            // k. Entries whose names do not decode are left in place.
            if (!clearAll) return
            for (stored in prefs.all.keys) {
                if (stored.startsWith("__androidx_security_crypto_encrypted_prefs_")) continue
                val name = decodeName(stored) ?: continue
                if (name !in changed) editor.remove(stored)
            }
        }

        /**
         * The copy is taken under the lock, so a listener may unregister during its own callback.
         * Each touched name goes to each listener once, in the order the names were first touched.
         */
        private fun notifyListeners() {
            val copy = synchronized(listeners) { listeners.toList() }
            for (key in changed) for (l in copy) l.onSharedPreferenceChanged(this@SecurePreferences, key)
        }
    }

    private companion object {
        val prefsTag = ByteArray(0)
        /**
         * These tags are the first payload byte; an entry whose tag matches none of them reads
         * back as null.
         */
        const val T_STRING: Byte = 0
        const val T_INT: Byte = 1
        const val T_LONG: Byte = 2
        const val T_FLOAT: Byte = 3
        const val T_BOOLEAN: Byte = 4
        const val T_SET: Byte = 5
    }
}
