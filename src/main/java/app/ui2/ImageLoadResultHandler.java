/*
 * Handles one finished schedule lookup for a row. The result is written to the adapter's
 * thumbCache only when the request id still equals the cache's lastAccess, so results from older
 * requests never overwrite newer ones. The row is redrawn only if the holder is still bound to the
 * same position and the request is still current, which keeps late results out of recycled views.
 */
package app.ui2;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ImageLoadResultHandler extends Lambda implements Function1 {
    public final ScheduleAdapter adapter;
    public final int position;
    public final long requestId;
    public final EpisodeViewHolder2 holder;

    public ImageLoadResultHandler(final ScheduleAdapter adapter, final int position, final long requestId, final EpisodeViewHolder2 holder) {
        super(1);
        this.adapter = adapter;
        this.position = position;
        this.requestId = requestId;
        this.holder = holder;
    }

    @Override
    public final Object invoke(final Object o) {
        final Program program = (Program)o;
        final ScheduleAdapter adapter = this.adapter;
        final CacheHolder thumbCache = adapter.thumbCache;
        final long lastAccess = thumbCache.lastAccess;
        final int position = this.position;
        final long requestId = this.requestId;
        // only results of the latest request update the cache
        if (requestId == lastAccess) {
            final TypedLruMap entries = thumbCache.cache;
            // A null program or one with a blank name removes the position's entry, so a failed
            // lookup does not leave an older entry cached; a valid one is stored with the
            // elapsedRealtime time of arrival.
            if (program != null && !kotlin.text.StringsKt.isBlank(program.name)) {
                entries.put(position, new ScheduleEntry(program, SystemClock.elapsedRealtime()));
            }
            else {
                entries.remove(Integer.valueOf(position));
            }
        }
        final EpisodeViewHolder2 holder = this.holder;
        // The request id is checked again against the adapter's current cache, so a result for
        // position 5 with id 3 is dropped once lastAccess has moved on to 4, even if the holder
        // still shows position 5.
        if (holder.boundPosition == position && requestId == adapter.thumbCache.lastAccess) {
            ScheduleAdapter.bindTimeStatus(holder, program);
        }
        return Unit.INSTANCE;
    }
}
