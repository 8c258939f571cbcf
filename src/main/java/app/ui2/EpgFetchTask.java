package app.ui2;

import android.os.SystemClock;
import android.util.Log;

import java.util.List;

import app.dns.HttpHelperKt;
import kotlin.Pair;

/**
 * One channel's EPG fetch that EpgManager.getPrograms schedules: downloads the channel's EPG URL,
 * parses it with EpgManager.parseEpg and caches the programmes for 30 minutes. A failed fetch keeps
 * the stale programmes for 2 minutes before the next try. The channel leaves the pending set in
 * every case.
 */
public final class EpgFetchTask implements Runnable {
    public final ServerConfig config;
    public final String url;
    public final EpgManager manager;
    public final int chid;
    public final EpgEntry stale;

    public EpgFetchTask(ServerConfig config, String url, EpgManager manager, int chid, EpgEntry stale) {
        this.config = config;
        this.url = url;
        this.manager = manager;
        this.chid = chid;
        this.stale = stale;
    }

    @Override
    public final void run() {
        List programs = null;
        try {
            Pair<Integer, String> answer = HttpHelperKt.getStatusAndBody(8000, 15000, this.url);
            if (answer.getFirst() == 200 && answer.getSecond() != null) {
                programs = EpgManager.parseEpg(answer.getSecond());
            }
        } catch (Exception e) {
            Log.w("EpgManager", "epg fetch failed for chid " + this.chid + ": " + e);
        }
        synchronized (this.manager) {
            long now = SystemClock.elapsedRealtime();
            if (programs != null) {
                EpgManager.cache.put(this.chid, new EpgEntry(programs, now + 1800000L));
            } else {
                List old = this.stale != null ? this.stale.programs : kotlin.collections.EmptyList.INSTANCE;
                EpgManager.cache.put(this.chid, new EpgEntry(old, now + 120000L));
            }
            EpgManager.pending.remove(this.chid);
        }
        // Fresh programmes refresh the channel list, the OSD and an open guide.
        if (programs != null && this.config.updated != null) {
            this.config.updated.invoke();
        }
    }
}
