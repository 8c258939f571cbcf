package app.wrapper

import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Headers

/**
 * Function tag (for dispatch) + host object: the value holder the app hands around (the home rows'
 * MainActivity, a RecyclerView for the focus helper, a header list). TaggedHolderLibrary.kt (out
 * of the build) is the recovered class as it came, merged with library internals.
 */
class TaggedHolder(@JvmField val kind: Int, @JvmField val value: Any?) {

    constructor(rv: RecyclerView) : this(4, rv)

    /**
     * Each kind picks the type stored in value, and methods cast value to that type, so calling a
     * method meant for another kind throws ClassCastException. Kinds not listed get a HashSet.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            3 -> CopyOnWriteArrayList<Any?>().also { HashMap<Any?, Any?>() }
            11 -> AtomicInteger(0)
            15 -> CountDownLatch(1)
            17 -> ArrayList<Any?>(20)
            23 -> LinkedHashSet<Any?>()
            else -> HashSet<Any?>()
        }
    )

    fun addHeader(name: String, value: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            // Header names must be non-empty and every char must lie in '!'..'~' (0x21 to 0x7E),
            // so spaces, control chars, DEL and non-ASCII are rejected.
            require('!' <= c && c < '\u007f') { String.format("Unexpected char %#04x at %d in header name: %s", c.code, i, name) }
        }
        addPair(name, value)
    }


    fun addPair(name: String, value: String) {
        val namesAndValues = this.value as ArrayList<String>
        namesAndValues.add(name)
        // Only the value is trimmed; the name is stored as given.
        namesAndValues.add(value.trim())
    }

    fun toHeaders(): Headers {
        val list = value as ArrayList<String>
        return Headers.headersOf(*list.toTypedArray())
    }

    /**
     * False when index has no holder or the holder's view is not attached.
     */
    fun isItemAttached(index: Int) = (value as RecyclerView).findViewHolderForAdapterPosition(index)?.itemView?.isAttachedToWindow == true

    fun removeIgnoreCase(name: String) {
        val namesAndValues = value as ArrayList<String>
        var index = 0
        // Entries are stored as name/value pairs
        while (index < namesAndValues.size) {
            if (name.equals(namesAndValues[index], true)) {
                namesAndValues.removeAt(index) // name
                namesAndValues.removeAt(index) // value
                // Cancels the next += 2 so the same index is checked again, because removing the
                // pair shifts the next name into it.
                index -= 2
            }
            index += 2
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null
    }
}
