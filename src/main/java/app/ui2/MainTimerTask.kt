/*
 * Runs one of three self-rescheduling loops against MainActivity state, chosen by taskType. Each
 * loop decides on every tick whether to post itself again, so it stops by simply not reposting.
 * Type 0 checks the load timeout, type 1 watches file descriptors while a P2P_TS stream plays, and
 * any other value refreshes the guide's live state.
 */
package app.ui2

class MainTimerTask(
    @JvmField val taskType: Int,
    @JvmField val activity: tv.eagle.ott.MainActivity
) : Runnable {
    override fun run() {
        when (taskType) {
            TASK_TIMEOUT -> if (activity.lastFallbackTime != 0L) {
                val elapsed = System.currentTimeMillis() - activity.lastFallbackTime
                activity.checkLoadTimeout(elapsed)
                // checkLoadTimeout is called on every tick, including the last. With failLoadMs
                // 8000, ticks at elapsed 1000 to 7000 repost, and the first tick at or past 8000
                // ends the loop.
                if (elapsed < activity.failLoadMs) activity.mainHandler.postDelayed(this, 1000L)
            }
            TASK_FD_MONITOR -> {
                // Returning without a repost ends the monitor for good; restarting it requires
                // posting a new run.
                if (!activity.isAlive || activity.filterFlag || activity.engineConfig.lastType != app.playback.telemetry.StreamType.P2P_TS) return
                val names = try { java.io.File("/proc/self/fd").list() } catch (t: Throwable) { null }
                val snapshot = if (names == null) app.playback.telemetry.FdPressureSnapshot(-1, -1)
                else {
                    var count = 0; var maxFd = -1
                    // Entries that are not numeric are ignored. For example, entries "0", "1" and
                    // "57" give count 3 and maxFd 57, while an empty listing leaves maxFd −1 and
                    // so UNKNOWN.
                    names.forEach { fd -> fd.toIntOrNull()?.let { value -> count++; if (value > maxFd) maxFd = value } }
                    app.playback.telemetry.FdPressureSnapshot(count, maxFd)
                }
                // Descritores acima de 895 indicam pressão de fd no processo
                val safety = if (snapshot.openCount < 0 || snapshot.maxFd < 0) app.playback.telemetry.FdSafety.UNKNOWN
                    else if (snapshot.maxFd > 895) app.playback.telemetry.FdSafety.UNSAFE else app.playback.telemetry.FdSafety.SAFE
                // UNKNOWN reschedules just like SAFE. Only UNSAFE logs, tears down the core and
                // falls back to IPTV, without posting again.
                if (safety != app.playback.telemetry.FdSafety.UNSAFE) activity.mainHandler.postDelayed(this, activity.reconnectTimeoutMs)
                else {
                    app.crash.diagnostics.FlightRecorder.log("TVCORE_FD_PRESSURE_RUNTIME", mapOf("openCount" to snapshot.openCount, "maxFd" to snapshot.maxFd, "safeMaxFd" to 895, "gen" to app.playback.telemetry.TvCoreLifecycle.currentGen))
                    android.util.Log.e(activity.logTag, "TVCore interrompido por pressão de fd: count=${snapshot.openCount} maxFd=${snapshot.maxFd}")
                    app.playback.telemetry.TvCoreLifecycle.beginTeardown(); activity.fallbackToIptv()
                }
            }
            else -> if (activity.guideMode && !activity.isFinishing && !activity.isDestroyed) {
                val adapter = activity.guideAdapter; val recyclerView = activity.guideList
                // A holder whose bindingAdapterPosition is −1 (not bound) gets null from getOrNull
                // and is skipped.
                val count = recyclerView.childCount; for (i in 0 until count) (recyclerView.getChildViewHolder(recyclerView.getChildAt(i)) as EpisodeViewHolder).let { holder ->
                    adapter.items.getOrNull(holder.bindingAdapterPosition)?.let { data -> EpgAdapter.bindLiveState(holder, data as Program) }
                }
                // The 15-second loop runs only while guideMode is on and the activity is alive.
                // Once either check fails, it stops.
                activity.guideList.postDelayed(this, 15_000L)
            }
        }
    }

    companion object {
        private const val TASK_TIMEOUT = 0
        private const val TASK_FD_MONITOR = 1
    }
}
