package app.scheduling;

import app.ui2.TmdbEnricher;
import app.ui2.TmdbInfo;
import kotlin.jvm.functions.Function1;

/**
 * Background lookup started by TmdbEnricher.fetchInfoAsync (kind 3): asks the TMDB proxy for
 * name/year, caches the answer (or marks the stream id as missing) and hands it, or null, to the
 * callback on the main thread.
 */
public final class DispatchRunnable implements Runnable {
    public final String name;
    public final String year;
    public final int streamId;
    public final Function1 callback;
    public final int kind;

    public DispatchRunnable(String name, String year, int streamId, Function1 callback, int kind) {
        this.name = name;
        this.year = year;
        this.streamId = streamId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The proxy is asked without a type: fetchInfoAsync callers do not carry one.
        final TmdbInfo info = TmdbEnricher.findInfoForTitle(this.name, this.name, this.year == null ? "" : this.year, "");
        if (info != null) {
            TmdbEnricher.infoCache.put(this.streamId, info);
        } else {
            TmdbEnricher.missingIds.add(this.streamId);
        }
        final Function1 callback = this.callback;
        TmdbEnricher.mainHandler.post(() -> callback.invoke(info));
    }
}
