/*
 * A single Runnable picks one of many small UI or background steps by kind and casts target to the
 * type that step expects, so a kind paired with the wrong target type throws ClassCastException.
 * Several branches post this same instance again on a handler or view, after 500 ms, 1.4 s, 5 s or
 * 30 s, or on the next animation frame, so one object acts as a repeating poller until a flag or
 * state on its target stops the chain. The remaining branches run once, apart from the
 * task-draining branch, which loops until its runner has nothing left.
 */
package app.tasks

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import app.ui2.Channel
import app.ui2.EpisodeViewHolder2
import app.ui2.FutureHolder
import app.ui2.HeaderLayout
import app.ui2.ScheduleAdapter
import java.util.Date
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level
import tv.eagle.ott.VodActivity
import tv.eagle.ott.boot.BootActivity

// kind selects the step to run; target is the object that step works on.
class UiTaskLibrary(
    val kind: Int,
    val target: Any
) : Runnable {

    /**
     * Builds the kind 14 instance, which falls through to the else branch of run and reads the
     * holder's value.
     */
    constructor(holder: FutureHolder, marker: Int) : this(14, holder)

    override fun run() {
        when (kind) {
            0 -> {
                val task = target as ConnectivityWatcher
                // Once running is false this tick does not repost, which ends the polling chain.
                if (task.running) {
                    val evaluator = task.evaluator
                    val nowMs = SystemClock.elapsedRealtime()

                    // While inactive, the evaluator's state and start time are cleared so that a
                    // later activation waits the full 5 s again.
                    if (!evaluator.isActive.get()) {
                        evaluator.reset()
                        evaluator.startedAt = 0L
                    } else {
                        // The key is read from currentKey once and then served from cachedKey.
                        val fingerprint = evaluator.cachedKey
                            ?: evaluator.currentKey.get().also { evaluator.cachedKey = it }

                        // A changed key discards any pending request and cooldown, so the new key
                        // starts from a clean state.
                        if (fingerprint != evaluator.lastKey) {
                            evaluator.reset()
                            evaluator.lastKey = fingerprint
                            evaluator.startedAt = 0L
                            evaluator.cooldownUntil = 0L
                        }

                        if (evaluator.startedAt == 0L) evaluator.startedAt = nowMs

                        when (val current = evaluator.pending) {
                            null -> {
                                // A request is made only after 5 s on the same key and after any
                                // cooldown; for example, startedAt 1000 and now 6000 gives 5000,
                                // which passes.
                                if (nowMs - evaluator.startedAt >= 5_000L && nowMs >= evaluator.cooldownUntil) {
                                    // "scores" is tried before "details"; if both are already
                                    // available, nothing is requested.
                                    val next = arrayOf("scores", "details").firstOrNull {
                                        !evaluator.isAvailable.invoke(evaluator.keyFor(it))
                                    }

                                    if (next != null) {
                                        // pending is set before onRequest runs, so the next tick
                                        // takes the timeout branch instead of requesting again.
                                        evaluator.pending = next
                                        evaluator.onRequest.invoke(next)
                                        evaluator.requestedAt = nowMs
                                    }
                                }
                            }

                            else -> {
                                // A request left open for 9 s is reported, and further requests
                                // are blocked for 12 s; one made at 20000 times out at 29000, and
                                // the next cannot start before 41000.
                                if (nowMs - evaluator.requestedAt >= 9_000L) {
                                    evaluator.onTimeout.invoke(evaluator.keyFor(current))
                                    evaluator.reset()
                                    evaluator.cooldownUntil = nowMs + 12_000L
                                }
                            }
                        }
                    }

                    // Reposts every 500 ms whichever branch ran, as long as running stayed true.
                    task.handler.postDelayed(this, 500L)
                }
            }

            1 -> {
                val task = target as G.g
                if (task.q) {
                    val listView = task.s
                    val scroller = task.c

                    // On the first frame the timestamps are seeded; g_2 set to -1 means no stop
                    // time has been set yet.
                    if (task.o) {
                        task.o = false
                        scroller.e = AnimationUtils.currentAnimationTimeMillis()
                        scroller.g_2 = -1L
                        scroller.f = scroller.e
                        scroller.h = 0.5f
                    }

                    // Stops once a stop time exists and g_2 + i has passed, or when e() returns
                    // false.
                    val shouldStop =
                        (scroller.g_2 > 0L &&
                                AnimationUtils.currentAnimationTimeMillis() > scroller.g_2 + scroller.i) ||
                                !task.e()

                    if (!shouldStop) {
                        val view = task.e
                        // A single synthetic ACTION_CANCEL makes the view drop any touch in
                        // progress before scrolling starts.
                        if (task.p) {
                            task.p = false
                            val now = SystemClock.uptimeMillis()

                            MotionEvent.obtain(
                                now,
                                now,
                                MotionEvent.ACTION_CANCEL,
                                0f,
                                0f,
                                0
                            ).also {
                                view.onTouchEvent(it)
                                it.recycle()
                            }
                        }

                        // A zero f means the first-frame setup never ran, so there is no previous
                        // frame time to measure from.
                        if (scroller.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val now = AnimationUtils.currentAnimationTimeMillis()
                        val t = scroller.a(now)
                        val dt = now - scroller.f
                        scroller.f = now

                        // 4t - 4t² is 0 at t = 0 and t = 1 and peaks at 1 when t = 0.5; with dt 16
                        // ms and d 10 at t 0.5, the list scrolls by 160.
                        val scrollAmount = (
                                dt *
                                        ((4.0f * t) + (-4.0f * t * t)) *
                                        scroller.d
                                ).toInt()

                        listView.scrollListBy(scrollAmount)
                        // Each frame posts the next one; clearing q below ends the chain.
                        view.postOnAnimation(this)
                    }

                    if (shouldStop) task.q = false
                }
            }

            2 -> {
                val holder = target as M0.l_2
                // k() runs on f while the e lock is held; a null f makes this a no-op.
                synchronized(holder.e) {
                    (holder.f as M0.b_2?)?.k()
                }
            }

            3 -> {
                val runner = target as Q2.d_2
                while (true) {
                    // Each item is taken under the runner's lock, and the loop returns once c()
                    // yields null.
                    val next = synchronized(runner) { runner.c() } ?: return

                    val queue = next.c!!
                    // Timing is measured only when FINE logging is on; otherwise startedAt stays
                    // -1 and is never read.
                    val shouldLog = Q2.d_2.j.isLoggable(Level.FINE)
                    var startedAt = -1L

                    if (shouldLog) {
                        startedAt = System.nanoTime()
                        V2.d_2.e(next, queue, "starting")
                    }

                    try {
                        Q2.d_2.a(runner, next)
                    } catch (e: Throwable) {
                        // On failure this runnable is handed back to the executor so the remaining
                        // items keep draining, then the error is rethrown and the finally block
                        // logs the elapsed time.
                        try {
                            (runner.a.d as ThreadPoolExecutor).execute(this)
                            throw e
                        } finally {
                            if (shouldLog) {
                                V2.d_2.e(next, queue, "failed a run in " + V2.d_2.v(System.nanoTime() - startedAt))
                            }
                        }
                    }

                    if (shouldLog) {
                        V2.d_2.e(next, queue, "finished run in " + V2.d_2.v(System.nanoTime() - startedAt))
                    }
                }
            }

            4 -> {
                val adapter = target as ScheduleAdapter
                val recycler = adapter.recyclerView
                // A hidden or detached list gets no repost, which stops the refresh.
                if (recycler != null && recycler.isShown) {
                    // Rebinding is skipped while O() is true or the list is not idle, but the 30 s
                    // repost below still happens.
                    if (!recycler.O() && recycler.scrollState == 0) {
                        for (index in 0 until recycler.childCount) {
                            val child = recycler.K(recycler.getChildAt(index))
                            val holder = child as EpisodeViewHolder2
                            // getOrNull turns any position outside the list, including -1, into
                            // null, so that row is skipped.
                            val item = adapter.items.getOrNull(holder.bindingAdapterPosition) as Channel?
                            if (item != null) {
                                adapter.bind(holder, item, true)
                            }
                        }
                    }
                    adapter.handler.postDelayed(this, 30_000L)
                }
            }

            5 -> {
                // Refreshes the clock text and repeats every 30 s with no stop condition.
                val text = HeaderLayout.timeFormat.format(Date())
                val view = target as TextView
                view.text = text
                view.postDelayed(this, 30_000L)
            }

            6 -> {
                val activity = target as VodActivity
                // Progress is saved on every 5 s tick, before any of the visibility checks.
                activity.saveProgress(false)

                val currentPlayer = activity.player
                val playerView = activity.playerView

                if (playerView.visibility == View.VISIBLE &&
                    activity.currentMedia?.category == "series" &&
                    currentPlayer != null &&
                    currentPlayer.duration > 0L
                ) {
                    val remaining = currentPlayer.duration - currentPlayer.currentPosition

                    // Only the last 45 s of a series episode that has a next episode shows the
                    // title; duration 1,800,000 at position 1,770,000 leaves 30,000, which
                    // qualifies, while 0 remaining does not.
                    if (remaining in 1L..45_000L && activity.nextEpisodeKey() != null) {
                        if (activity.titleView().visibility != View.VISIBLE) {
                            activity.titleView().visibility = View.VISIBLE

                            val controller = activity.playerView
                            // Focus moves to the title only while the player controller is not
                            // fully visible.
                            if (!controller.isControllerFullyVisible) {
                                activity.titleView().requestFocus()
                            }
                        }
                    } else {
                        activity.hideControlsPanel()
                    }
                } else {
                    activity.hideControlsPanel()
                }

                activity.mainHandler.postDelayed(this, 5_000L)
            }

            7 -> {
                val activity = target as BootActivity
                // A destroyed activity gets no repost, which ends the rotation.
                if (!activity.destroyed) {
                    val view = activity.msg

                    // The modulo cycles through items; with 3 items and retryCount 4 it shows
                    // index 1.
                    view.text = activity.items[activity.retryCount % activity.items.size] as CharSequence
                    activity.retryCount++
                    activity.handler.postDelayed(this, 1_400L)
                }
            }

            8 -> {
                val drawable = target as h.f_2
                drawable.a(true)
                drawable.invalidateSelf()
            }

            9 -> {
                val view = target as l.v0_2
                view.n = null
                view.drawableStateChanged()
            }

            10 -> {
                val input = target as SearchAutoComplete
                // The flag makes the keyboard request happen once, and clearing it prevents
                // repeats until it is set again.
                if (input.h) {
                    val inputMethodManager = input.context.getSystemService("input_method")
                    (inputMethodManager as InputMethodManager).showSoftInput(input, 0)
                    input.h = false
                }
            }

            11 -> {
                ((target as Toolbar).c
                    ?.v)
                    ?.l()
            }

            12 -> {
                (target as o3.b_2).javaClass
            }

            // Sets the flag only in the ThreadLocal of the thread running this step.
            13 -> {
                (((target as A1.d_2).g_2) as ThreadLocal<Boolean>).set(true)
            }

            else -> {
                // Reads the holder's value without using it.
                val value = (target as FutureHolder).value
            }
        }
    }
}
