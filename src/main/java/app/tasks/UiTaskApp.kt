/*
 * Runs the repeating main-thread UI steps, chosen by kind, each on its target object. A repeating
 * kind does one step per run, then posts the same task again on its target's handler or view, so
 * one instance forms the whole loop. Kinds 0, 4 and 7 stop once their guard fails (watcher not
 * running, list not shown, boot screen destroyed), while kinds 5 and 6 repost with no check. Kind
 * 0 drives a ConnectivityWatcher's Evaluator, kind 4 rebinds a ScheduleAdapter's visible rows,
 * kind 5 ticks a clock text, kind 6 watches a VOD player's remaining time and kind 7 cycles the
 * boot screen's messages.
 */
package app.tasks

import android.os.SystemClock
import android.view.View
import android.widget.TextView
import app.ui2.Channel
import app.ui2.EpisodeViewHolder2
import app.ui2.FutureHolder
import app.ui2.HeaderLayout
import app.ui2.ScheduleAdapter
import java.util.Date
import tv.eagle.ott.VodActivity
import tv.eagle.ott.boot.BootActivity

// kind selects the step to run; target is the object that step works on.
class UiTask(
    val kind: Int,
    val target: Any
) : Runnable {

    constructor(holder: FutureHolder, marker: Int) : this(14, holder)

    /**
     * Kinds 0, 4, 5, 6 and 7 repost themselves and run until their own stop condition fails; the
     * other kinds run once. The recovered class (UiTaskLibrary.kt, out of the build) also held
     * library-private lambdas under other kinds.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val task = target as ConnectivityWatcher
                if (task.running) {
                    val evaluator = task.evaluator
                    val nowMs = SystemClock.elapsedRealtime()

                    // When tracking is off, the pending request and cached key are cleared and the
                    // warm-up clock is reset, so turning tracking back on starts a fresh 5 s wait.
                    if (!evaluator.isActive.get()) {
                        evaluator.reset()
                        evaluator.startedAt = 0L
                    } else {
                        // The key is read from currentKey only while cachedKey is empty, which is
                        // after any reset: when tracking stops, the key changes or a request times
                        // out.
                        val fingerprint = evaluator.cachedKey
                            ?: evaluator.currentKey.get().also { evaluator.cachedKey = it }

                        // A new game key, null included, drops every timer, the cooldown too, so
                        // the new game gets its own 5 s warm-up.
                        if (fingerprint != evaluator.lastKey) {
                            evaluator.reset()
                            evaluator.lastKey = fingerprint
                            evaluator.startedAt = 0L
                            evaluator.cooldownUntil = 0L
                        }

                        if (evaluator.startedAt == 0L) evaluator.startedAt = nowMs

                        when (val current = evaluator.pending) {
                            null -> {
                                // Example: tracking starts at 1 000 ms, so the first request goes
                                // out no earlier than 6 000 ms and not before cooldownUntil.
                                // "scores" is asked before "details", and nothing is asked when
                                // both are available.
                                if (nowMs - evaluator.startedAt >= 5_000L && nowMs >= evaluator.cooldownUntil) {
                                    val next = arrayOf("scores", "details").firstOrNull {
                                        !evaluator.isAvailable.invoke(evaluator.keyFor(it))
                                    }

                                    if (next != null) {
                                        evaluator.pending = next
                                        evaluator.onRequest.invoke(next)
                                        evaluator.requestedAt = nowMs
                                    }
                                }
                            }

                            else -> {
                                // An unanswered part is reported by its full key, such as
                                // "game1:scores". A timeout seen at 20 000 ms holds the next
                                // request until 32 000 ms.
                                if (nowMs - evaluator.requestedAt >= 9_000L) {
                                    evaluator.onTimeout.invoke(evaluator.keyFor(current))
                                    evaluator.reset()
                                    evaluator.cooldownUntil = nowMs + 12_000L
                                }
                            }
                        }
                    }

                    // Timers are checked only at these 500 ms polls, so the 9 s timeout fires
                    // between 9.0 and 9.5 s after the request.
                    task.handler.postDelayed(this, 500L)
                }
            }

            4 -> {
                val adapter = target as ScheduleAdapter
                val recycler = adapter.recyclerView
                if (recycler != null && recycler.isShown) {
                    // Rows are rebound only while the list is idle with no pending updates, so
                    // holder positions match items. A holder with no valid position gets null from
                    // getOrNull and is skipped.
                    if (!recycler.hasPendingAdapterUpdates() && recycler.scrollState == 0) {
                        for (index in 0 until recycler.childCount) {
                            val child = recycler.getChildViewHolder(recycler.getChildAt(index))
                            val holder = child as EpisodeViewHolder2
                            val item = adapter.items.getOrNull(holder.bindingAdapterPosition) as Channel?
                            if (item != null) {
                                adapter.bindItemWithCache(holder, item, true)
                            }
                        }
                    }
                    // The loop ends once the list is detached or hidden.
                    adapter.handler.postDelayed(this, 30_000L)
                }
            }

            5 -> {
                // The view shows the current time, refreshed every 30 s.
                val text = HeaderLayout.timeFormat.format(Date())
                val view = target as TextView
                view.text = text
                view.postDelayed(this, 30_000L)
            }

            6 -> {
                val activity = target as VodActivity
                // Progress is saved on every 5 s tick, before the next-episode check.
                activity.saveProgress(false)

                val currentPlayer = activity.player
                val playerView = activity.playerView

                if (playerView.visibility == View.VISIBLE &&
                    activity.detailInfo?.type == "series" &&
                    currentPlayer != null &&
                    currentPlayer.duration > 0L
                ) {
                    val remaining = currentPlayer.duration - currentPlayer.currentPosition

                    // Example: duration 1 200 000 ms and position 1 170 000 ms leave 30 000 ms,
                    // inside 1..45 000, so the button shows if a next episode exists. With 0 ms
                    // left, it is hidden.
                    if (remaining in 1L..45_000L && activity.nextEpisodeKey() != null) {
                        if (activity.nextEpisodeButton().visibility != View.VISIBLE) {
                            activity.nextEpisodeButton().visibility = View.VISIBLE

                            val controller = activity.playerView
                            // Focus moves only when the button first appears and the controller is
                            // not fully shown, so it does not pull focus from controls in use.
                            if (!controller.isControllerFullyVisible) {
                                activity.nextEpisodeButton().requestFocus()
                            }
                        }
                    } else {
                        activity.hideNextEpisode()
                    }
                } else {
                    activity.hideNextEpisode()
                }

                activity.handler.postDelayed(this, 5_000L)
            }

            7 -> {
                val activity = target as BootActivity
                // The loop ends once the boot screen is marked destroyed.
                if (!activity.destroyed) {
                    val view = activity.msg

                    // With 3 items, retryCount 0, 1, 2, 3 shows items 0, 1, 2, 0, one every 1.4 s.
                    view.text = activity.items[activity.retryCount % activity.items.size] as CharSequence
                    activity.retryCount++
                    activity.handler.postDelayed(this, 1_400L)
                }
            }

            12 -> {
                (target as app.player.IjkVideoPlayer).javaClass
            }

            else -> {
            }
        }
    }
}
