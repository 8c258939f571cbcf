/*
 * Wraps one object of many possible types behind a numeric kind, and each interface method reaches
 * that object by casting value to the type it needs. The secondary constructors fix the pairing:
 * each picks a kind and builds or wraps the matching value, such as a name/value list, a latch, a
 * thread pool, a metadata Bundle or a ContentInfo. Nothing checks kind before the casts, so
 * calling a method on a holder built for another role fails with ClassCastException. Of the
 * methods, only B and toString branch on kind; the header, route, state and latch helpers change
 * the shared value in place.
 */
package app.wrapper

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.ContentInfo
import android.widget.EditText
import android.widget.TextView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.io.StringWriter
import java.util.Collections
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Function tag (for dispatch) + host object. */
class TaggedHolderLibrary(val kind: Int, val value: Any?) :
    B.d_2, B.f_2, p1.e_2, E2.f_2, J.c_2, M0.d_2, M0.c_2, M0.b_2, J.j_2, T.d_2, W1.o_2 {

    /**
     * Kind 4 holds a RecyclerView, which isItemAttached reads back.
     */
    constructor(rv: RecyclerView) : this(4, rv)

    /**
     * Kind 26 holds the app's manifest meta-data; 128 is PackageManager.GET_META_DATA, and a
     * missing block falls back to an empty Bundle, so the meta-data lookups below return null
     * rather than throwing.
     */
    constructor(context: Context) : this(
        26,
        context.packageManager.getApplicationInfo(context.packageName, 128).metaData ?: Bundle.EMPTY
    )

    /**
     * Builds a fresh container for the given kind: for example, kind 15 gives a latch with a count
     * of one that the first call to k, A or onSuccess releases, kind 17 a list with room for ten
     * name/value pairs, and any unlisted kind a plain HashSet.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            3 -> CopyOnWriteArrayList<Any?>().also { HashMap<Any?, Any?>() }
            11 -> AtomicInteger(0)
            12 -> E2.i0_2(J.d0_2.b)
            15 -> CountDownLatch(1)
            16 -> R2.n_2(Q2.d_2.i, TimeUnit.MINUTES)
            17 -> ArrayList<Any?>(20)
            23 -> LinkedHashSet<Any?>()
            else -> HashSet<Any?>()
        }
    )

    constructor(textView: TextView?) : this(
        21,
        Q.g(textView.also { V2.d_2.h("textView cannot be null", it) })
    )

    constructor(editText: EditText?) : this(
        20,
        A1.a_2(editText.also { V2.d_2.h("editText cannot be null", it) })
    )

    /**
     * Kind 7 chooses its helper by API level: API 25 and above uses one, while older devices use
     * the other with an extra argument of 1.
     */
    constructor(contentUri: Uri?, description: ClipDescription?, linkUri: Uri?) : this(
        7,
        if (Build.VERSION.SDK_INT >= 25) F.f_2(contentUri, description, linkUri)
        else E2.L_2(contentUri, description, linkUri, 1)
    )

    /**
     * Kind 22 is a pool with no core threads, no thread cap, and idle threads dropped after 60
     * seconds; the SynchronousQueue hands each task straight to a thread, so a new thread starts
     * whenever none is idle.
     */
    constructor(threadFactory: O2.a_2) : this(
        22,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    )

    constructor(info: ContentInfo) : this(2, info)

    constructor(clip: ClipData?, source: Int) : this(1, B.c_2.i(clip, source))

    /**
     * Releases the kind 15 latch on failure too, so a waiting thread is not left blocked when the
     * work ends in an exception.
     */
    override fun A(e: Exception) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Kind 6 runs a suspend block against a collector wrapper bound to the current coroutine
     * context and calls m in finally, so m runs even if the block throws or is cancelled. Every
     * other kind treats value as a three-argument function and starts it in a child scope tied to
     * the caller's continuation.
     */
    override suspend fun B(collector: E2.g) {
        when (kind) {
            6 -> {
                val safeCollector = F2.B_2(collector, coroutineContext)
                try {
                    (value as suspend (F2.B_2) -> Unit).invoke(safeCollector)
                } finally {
                    safeCollector.m()
                }
            }
            else -> {
                val block = value as Function3<*, *, *, *>
                // Runs the block in a child scope bound to the caller's continuation
                suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
                    val scope = F2.v_2(continuation, continuation.context)
                    V2.l_2.A0(scope, scope, F2.w_2(block, collector, null))
                }
            }
        }
    }

    override fun C(flags: Int) {
        B.c_2.t(value as ContentInfo.Builder, flags)
    }

    fun addHeader(name: String, value: String) {
        // Names must be non-empty and use only visible ASCII from '!' to '~'; for example,
        // "Content Type" fails at index 7 with char 0x20. Values are not checked here.
        require(name.isNotEmpty()) { "name is empty" }
        for (i in name.indices) {
            val c = name[i]
            require('!' <= c && c < '\u007f') { O2.b_2.i("Unexpected char %#04x at %d in header name: %s", c.code, i, name) }
        }
        addPair(name, value)
    }


    /**
     * Appends the name and then the trimmed value, which keeps the list as alternating pairs: name
     * i sits at 2i and its value at 2i+1. Duplicate names are kept.
     */
    fun addPair(name: String, value: String) {
        val namesAndValues = this.value as ArrayList<String>
        namesAndValues.add(name)
        namesAndValues.add(value.trim())
    }

    fun toHeaders(): M2.q_2 {
        val list = value as ArrayList<String>
        return M2.q_2(list.toTypedArray())
    }

    /**
     * Synchronized on this holder, so removals made through this method do not interleave.
     */
    @Synchronized
    fun removeRoute(route: M2.E_2) {
        val failedRoutes = value as LinkedHashSet<M2.E_2>
        failedRoutes.remove(route)
    }




    /**
     * Serializes o with the four settings from the config in value. An IOException is caught, so
     * the result is whatever text was written before it.
     */
    fun toJsonString(o: Any?): String {
        val writer = StringWriter()
        try {
            val config = value as H1.d_2
            H1.e_2(writer, config.a, config.b, config.c, config.d).let {
                it.h(o)
                it.j()
                it.b.flush()
            }
        } catch (ignored: IOException) {
        }
        return writer.toString()
    }

    /**
     * A sentinel object stands for null inside the state holder, so it is mapped back to null
     * before the cast.
     */
    fun getState(): J.a0_2? {
        val stateFlow = value as E2.i0_2
        val state = E2.i0_2.h.get(stateFlow)
        return (if (state === F2.c_2.b) null else state) as J.a0_2?
    }

    /**
     * Locks the set while wrapping it; the returned view still shows later changes to the
     * underlying set.
     */
    fun getUnmodifiableSet(): Set<Any?> {
        synchronized(value as HashSet<Any?>) { return Collections.unmodifiableSet(value as HashSet<Any?>) }
    }

    /**
     * Returns false both when no holder exists at that index and when its view is not attached.
     */
    fun isItemAttached(index: Int) = (value as RecyclerView).G(index)?.itemView?.isAttachedToWindow == true

    /**
     * Sends the event as JSON over a transport fetched from the provider in value, under a fixed
     * transport name, with this holder passed into the transformer built with tag 8.
     */
    fun sendSession(event: U1.F_2) {
        val factory = (value as L1.b_2).get() as t0.e_2
        val encoding = t0.b_2("json")
        val transformer = C0.h_2(8, this)
        val transport = (factory as w0.p_2).a("FIREBASE_APPQUALITY_SESSION", encoding, transformer)
        val payload = t0.a_2(event, t0.c_2.DEFAULT)
        val callback = androidx.media3.extractor.ts.a_2(22)
        transport.a(payload, callback)
    }

    fun removeIgnoreCase(name: String) {
        val namesAndValues = value as ArrayList<String>
        var index = 0
        // Entries are stored as name/value pairs
        while (index < namesAndValues.size) {
            // Matching ignores case. Tracing name "a" over [A,1,b,2,a,3]: the first pair is
            // removed, b is kept, then a is removed, which leaves [b,2].
            if (name.equals(namesAndValues[index], true)) {
                namesAndValues.removeAt(index) // name
                namesAndValues.removeAt(index) // value
                // Steps back so that the += 2 below lands on the same index again, where the next
                // pair has slid in.
                index -= 2
            }
            index += 2
        }
    }


    /**
     * Retry loop: read the state, compute the replacement, then compare-and-set, and start over if
     * another thread changed the state in between.
     */
    fun updateState(newState: J.a0_2) {
        val stateFlow = value as E2.i0_2
        while (true) {
            val nullSymbol = F2.c_2.b
            var expected = E2.i0_2.h.get(stateFlow)
            if (expected === nullSymbol) expected = null
            val oldState = expected as J.a0_2?
            val updatedState: J.a0_2? = when {
                // A J.d_2 state is replaced only by a newer state whose a is higher; a J.Q_2 state
                // is never replaced; any other state type throws.
                oldState is J.T_2 || oldState == J.d0_2.b -> newState
                // Only replace with a higher version
                oldState is J.d_2 -> if (newState.a > oldState.a) newState else oldState
                oldState is J.Q_2 -> oldState
                else -> throw NoWhenBranchMatchedException()
            }
            // Converts null back to the sentinel so the compare-and-set checks against the exact
            // object that was read.
            if (expected == null) expected = nullSymbol
            // Compare and set the state
            if (stateFlow.f(expected, updatedState ?: nullSymbol)) break
        }
    }

    /**
     * Each File accessor returns a different field of the config object held in value.
     */
    override fun v(): File = (value as C1.d_2).a.d_3 as File

    override fun m(): File = (value as C1.d_2).e

    override fun a(): File = (value as C1.d_2).d

    override fun b(): File = (value as C1.d_2).f

    override fun w(): File = (value as C1.d_2).c

    override fun z(): File = (value as C1.d_2).b

    override fun n(): u1.r0_2? = (value as C1.d_2).a?.e as u1.r0_2?

    override fun g(): Boolean? =
        (value as Bundle).run { if (containsKey("firebase_sessions_enabled")) getBoolean("firebase_sessions_enabled") else null }

    /**
     * Each meta-data accessor returns null when its key is absent, so an unset value can be told
     * apart from a stored default.
     */
    override fun h(): Double? =
        (value as Bundle).run { if (containsKey("firebase_sessions_sampling_rate")) getDouble("firebase_sessions_sampling_rate") else null }

    /**
     * The restart timeout is stored as whole seconds; for example, 1800 becomes a 30-minute
     * Duration.
     */
    override fun r(): Duration? =
        (value as Bundle).run { if (containsKey("firebase_sessions_sessions_restart_timeout")) getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS) else null }

    /**
     * The accessors below read straight from the ContentInfo held by kind 2.
     */
    override fun u(): ContentInfo = value as ContentInfo

    override fun c(): ClipData = (value as ContentInfo).clip

    override fun y(): Int = (value as ContentInfo).source

    override fun s(): Int = (value as ContentInfo).flags

    /**
     * These setters write into the ContentInfo.Builder held in value, and e builds the result from
     * that builder.
     */
    override fun i(bundle: Bundle?) {
        B.c_2.v(value as ContentInfo.Builder, bundle)
    }

    override fun x(uri: Uri?) {
        B.c_2.u(value as ContentInfo.Builder, uri)
    }

    override fun getData(): E2.f_2 {
        return (value as J.j_2).getData()
    }

    /**
     * Has no effect: it returns at once.
     */
    override suspend fun d() {
        return
    }

    override fun k() {
        (value as CountDownLatch).countDown()
    }

    override fun e() = B.g(TaggedHolder((value as ContentInfo.Builder).build()))



    /**
     * Forwards to the wrapped object and wraps p in a new lambda.
     */
    override suspend fun l(p: suspend (Any?) -> Any?): Any? = (value as J.j_2).l { p(it) }

    override fun o(input: J.b_2): Any? {
        return (value as (J.b_2) -> Any?).invoke(input)
    }

    override fun onSuccess(result: Any?) {
        (value as CountDownLatch).countDown()
    }

    /**
     * Maps profile-install result codes to labels for logging. Codes 6, 7 and 8 are logged as
     * errors together with the supplied Throwable, and the rest as debug; an unlisted code such as
     * 9 logs an empty label. The code is then stored as the receiver's result code.
     */
    override fun f(code: Int, serializable: Serializable?) {
        val label = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (code == 6 ||
            code == 7 ||
            code == 8
        ) {
            Log.e("ProfileInstaller", label, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", label)
        }
        val receiver = value as ProfileInstallReceiver
        receiver.resultCode = code
    }

    /**
     * Only logs a diagnostic line; nothing else changes.
     */
    override fun t() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }


    /**
     * Only kind 2 prints its wrapped ContentInfo; every other kind uses the default toString.
     */
    override fun toString(): String = when (kind) {
        2 -> "ContentInfoCompat{" + (value as ContentInfo) + '}'
        else -> super.toString()
    }

    companion object {
        @Volatile
        @JvmField
        var instance: TaggedHolder? = null
    }
}
