/*
 * Under the map constructors it is a synchronized cache that groups weakly held bitmaps in per-key
 * lists: k inserts entries in order of their size value, a returns the first entry whose bitmap is
 * still alive, and trim prunes collected entries. Other constructors reuse the same two fields as
 * a fixed-slot object pool (acquire and release), a list with a position (hasMore, snapshot), or a
 * byte store. Each method casts fields to one concrete type, so callers may only use the methods
 * that match the constructor they used. The count field is shared: a call counter for a and k, and
 * a size or position otherwise.
 */
package app.cache

import android.graphics.Bitmap
import java.io.Serializable
import java.lang.ref.WeakReference
import java.util.Collections
import l0.b_2
import l0.c_2
import l0.g
import l0.i_2

// Depending on the constructor, fields is a key-to-entries map (weak bitmap cache),
// an object pool array, a byte buffer or a list; count is the matching counter, size or position.
class BitmapCache : i_2 {

    val fields: Any
    var count: Int = 0

    constructor(store: ByteArray, count: Int) {
        this.fields = store
        this.count = count
    }

    /**
     * An i of 5 gives a list with count set to 128; any other value gives the empty map that a, k,
     * c and trim need.
     */
    constructor(i: Int, flag: Boolean) {
        when (i) {
            5 -> {
                this.fields = ArrayList<Any?>()
                this.count = 128
            }
            else -> this.fields = LinkedHashMap<Any?, Any?>()
        }
    }

    constructor(count: Int, store: Serializable) {
        this.count = count
        this.fields = store
    }

    /**
     * The pool starts empty because count starts at 0; i of zero or less throws
     * IllegalArgumentException from require.
     */
    constructor(i: Int) {
        require(i > 0) { "The max pool size must be > 0" }
        this.fields = arrayOfNulls<Any>(i)
    }

    constructor(store: ArrayList<*>) {
        this.fields = store
    }

    @Synchronized
    override fun a(key: b_2): c_2? {
        // An unknown key returns null without advancing the call counter.
        val list = (this.fields as LinkedHashMap<*, *>)[key] as ArrayList<g>? ?: return null
        var result: c_2? = null
        // Entries whose bitmap has been collected are skipped here but stay in the list until trim
        // runs.
        for (entry in list) {
            var value: c_2? = null
            val bitmap = entry.b.get() as Bitmap?
            if (bitmap != null) value = c_2(bitmap, entry.c)
            if (value != null) {
                result = value
                break
            }
        }

        // Post-increment means trim fires when count was already 10, on the eleventh counted call
        // since the last reset, and trim sets count back to 0; a and k share this counter.
        if (count++ >= 10) trim()
        return result
    }

    @Synchronized
    override fun k(key: b_2, bitmap: Bitmap, map: Map<*, *>, i: Int) {
        val cache = fields as LinkedHashMap<b_2, ArrayList<g>>
        val list = cache.getOrPut(key) { ArrayList<g>() }

        // The identity hash together with the reference check below detects a re-insert of the
        // very same bitmap object.
        val identityHashCode = System.identityHashCode(bitmap)
        val entry = g(identityHashCode, WeakReference(bitmap), map, i)

        var found = false

        // Entries stay sorted by size, largest first.
        for (j in 0 until list.size) {
            val existing = list[j]
            // With d values [300, 200, 100] and i = 150, indexes 0 and 1 are skipped and the entry
            // goes in at index 2; if that slot already holds the same bitmap, it is replaced
            // instead.
            if (i < existing.d) continue
            if (existing.a == identityHashCode && existing.b.get() === bitmap) {
                list[j] = entry
            } else {
                list.add(j, entry)
            }
            found = true
            break
        }

        // An empty list, or an i smaller than every d, appends at the end.
        if (!found) {
            list.add(entry)
        }
        if (count++ >= 10) trim()
    }

    @Synchronized
    override fun c(level: Int) {
        // Levels below 10 and exactly 20 return early; for example, 15 or 40 triggers a trim.
        if (level < 10 || level == 20) return
        trim()
    }

    /**
     * Pops from the top of the stack and nulls the slot, so the pool keeps no reference; an empty
     * pool returns null.
     */
    fun acquire(): Any? {
        val size = count
        if (size > 0) {
            val arr = fields as Array<Any?>
            val last = size - 1
            val obj = arr[last]
            arr[last] = null
            count--
            return obj
        }
        return null
    }

    fun hasMore(): Boolean {
        return count < (fields as List<*>).size
    }

    fun release(o: Any) {
        val arr = fields as Array<Any?>
        // Identity scan over the occupied slots only, so releasing the same object twice throws.
        if ((0 until count).any { arr[it] === o }) {
            throw IllegalStateException("Already in the pool!")
        }

        val size = count
        // When every slot is taken, the object is not stored and count is unchanged.
        if (size < arr.size) {
            val i = size + 1
            arr[size] = o
            count = i
        }
    }

    // Drops entries whose bitmaps have been collected, and empty keys.
    fun trim() {
        count = 0

        val iterator = (fields as LinkedHashMap<*, *>).values.iterator()
        while (iterator.hasNext()) {
            val list = iterator.next() as ArrayList<g>
            if (list.size > 1) {
                var removed = 0
                for (i in 0 until list.size) {
                    // removeAt shifts later elements left, so the index is corrected by the number
                    // already removed; with index 0 dead, step i = 1 reads index 0, which is the
                    // former second element.
                    val i1 = i - removed
                    if (list[i1].b.get() == null) {
                        list.removeAt(i1)
                        removed++
                    }
                }
                if (list.isEmpty()) {
                    iterator.remove()
                }
            } else {
                // A list with zero or one entry is dropped when it is empty or its only bitmap is
                // gone.
                val first = list.firstOrNull()
                val ref = first?.b
                val bitmap = if (first != null && ref != null) ref.get() as Bitmap? else null
                if (bitmap == null) {
                    iterator.remove()
                }
            }
        }
    }

    @Synchronized
    fun snapshot(): List<Any?> {
        // The copy is taken under the lock, so later changes to fields do not show in the returned
        // view.
        return Collections.unmodifiableList(ArrayList(fields as ArrayList<*>))
    }
}
