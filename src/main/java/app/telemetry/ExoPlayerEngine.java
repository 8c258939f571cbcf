/*
 * Plays one stream at a time through Media3. prepare releases any previous player, zeroes the
 * session counters and then builds a fresh ExoPlayer. Network byte counts from its transfers land
 * in a time-stamped deque, which throughputSnapshot trims and averages. The transport methods
 * forward to the current player and fall back to no-op or idle defaults while it is null. A
 * delayed task on the main-looper handler drives the periodic checks, and pollFallback may call
 * prepare itself, which restarts that cycle on the hint URL.
 */
package app.telemetry;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import app.playback.telemetry.PlayerControl;
import app.playback.telemetry.StreamType;
import app.playback.telemetry.TransitionDetector;
import app.playback.telemetry.TransitionTracker;
import app.playback.telemetry.TuneKind;

import java.util.ArrayDeque;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The Media3 player behind PlayerControl ("exo_resilient"). Each prepare builds a new ExoPlayer
 * whose data sources report their transfers here and whose listeners write the session fields:
 * load errors, decoder and format, state, buffering transitions and discontinuities. Player
 * states go to stateCallback, player errors to errorReporter as (code, message).
 */
public final class ExoPlayerEngine implements PlayerControl {
    /** Throughput is averaged over the transfers of the last 10 s. */
    private static final long THROUGHPUT_WINDOW_MS = 10000L;

    public final Context context;
    /**
     * Every periodic task is posted on this handler, so the single
     * removeCallbacksAndMessages(null) in release cancels all of them at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Function1 stateCallback;
    public final Function2 errorReporter;
    public final TransitionDetector transitionMapper = new TransitionDetector();
    public final TransitionTracker transitionTracker = new TransitionTracker();
    /** (elapsed ms, bytes) per transfer, oldest first. */
    private final ArrayDeque<long[]> transfers = new ArrayDeque<>();
    /**
     * Only onBytesTransferred records anything; the other callbacks are required by the interface.
     */
    public final TransferListener transferListener = new TransferListener() {
        @Override
        public void onTransferInitializing(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }

        @Override
        public void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {
            // Only network transfers are sampled, so cache or local reads do not inflate the
            // measured throughput.
            if (isNetwork) {
                // Locked because transfer callbacks and throughputSnapshot can run on different
                // threads.
                synchronized (transfers) {
                    transfers.addLast(new long[]{SystemClock.elapsedRealtime(), bytesTransferred});
                }
            }
        }

        @Override
        public void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        }
    };

    public ExoPlayer player;
    public SurfaceHolder surfaceHolder;
    public String sourceUrl;
    public boolean mimicWebPlay;
    public StreamType streamType = StreamType.HLS;
    public String channelName;
    /** (url, switch interval ms or null) given by the tune for HLS; null otherwise. */
    public Pair renditionHint;

    /**
     * Media3 numbers its states from 1 (STATE_IDLE), which also matches what getPlaybackState
     * returns when there is no player.
     */
    public int playerState = 1;
    public int lastPlayerState = 1;
    public boolean hasBeenReady;
    public boolean playerErrored;
    public int retryCount;
    public int errorCount;
    public int loadErrorCount;
    public long lastErrorTimeMs;
    public String errorType;
    public Integer httpStatus;
    public String uriType;
    public long lastDiscontinuityMs;
    public int discontinuityReason;
    public String decoderName;
    public String mimeType;
    public int width;
    public int height;
    public Float frameRate;
    public Integer bitrate;

    public ExoPlayerEngine(Context context, Function1 stateCallback, Function2 errorReporter) {
        // The application context is kept, so the engine, which outlives each player it builds,
        // holds no Activity.
        this.context = context.getApplicationContext();
        this.stateCallback = stateCallback;
        this.errorReporter = errorReporter;
    }

    @Override
    public final void prepare(String url, StreamType type, boolean mimicWebPlay) {
        // Releasing first removes the old player and its pending poll task before the fields are
        // reset; otherwise an old task could act on the new session.
        release();
        this.sourceUrl = url;
        this.streamType = type;
        this.mimicWebPlay = mimicWebPlay;
        this.playerErrored = false;
        this.hasBeenReady = false;
        this.retryCount = 0;
        this.errorCount = 0;
        this.loadErrorCount = 0;
        this.errorType = null;
        this.httpStatus = null;
        this.uriType = null;
        synchronized (transfers) {
            transfers.clear();
        }
        transitionTracker.reset();
        transitionMapper.beginChannelSwitch(SystemClock.elapsedRealtime(), false);

        // Cross-protocol redirects are off by default in DefaultHttpDataSource; enabling them lets
        // an http URL redirect to https and back.
        DefaultHttpDataSource.Factory http = new DefaultHttpDataSource.Factory().setAllowCrossProtocolRedirects(true);
        if (mimicWebPlay) {
            // Some stream hosts only answer what looks like a browser's player.
            http.setUserAgent("Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Safari/537.36");
        }
        DataSource.Factory sources = new TransferListeningDataSourceFactory(new DefaultDataSource.Factory(this.context, http), this);
        LoadErrorHandlingPolicy retries = new DefaultLoadErrorHandlingPolicy() {
            @Override
            public long getRetryDelayMsFor(LoadErrorHandlingPolicy.LoadErrorInfo loadErrorInfo) {
                // TIME_UNSET means the policy gave up, so retryCount counts only retries actually
                // scheduled, not the final failure.
                long delay = super.getRetryDelayMsFor(loadErrorInfo);
                if (delay != C.TIME_UNSET) {
                    retryCount++;
                }
                return delay;
            }
        };
        // A new player per prepare means no listener or error state carries over from the previous
        // stream.
        ExoPlayer exo = new ExoPlayer.Builder(this.context)
                .setMediaSourceFactory(new DefaultMediaSourceFactory(sources).setLoadErrorHandlingPolicy(retries))
                .build();
        this.player = exo;
        exo.addListener(new PlayerEventForwarder(this, exo));
        exo.addAnalyticsListener(new PlaybackAnalyticsListener(this));
        // A surface set before this prepare is attached here, since setDisplay can only reach a
        // player that already exists.
        if (this.surfaceHolder != null) {
            exo.setVideoSurfaceHolder(this.surfaceHolder);
        }
        MediaItem.Builder item = new MediaItem.Builder().setUri(url);
        // The explicit MIME type makes the media source factory choose HLS even when the URL has
        // no .m3u8 extension.
        if (type == StreamType.HLS) {
            item.setMimeType(MimeTypes.APPLICATION_M3U8);
        }
        exo.setMediaItem(item.build());
        // Playback starts by itself as soon as the player is ready, with no separate play call.
        exo.setPlayWhenReady(true);
        exo.prepare();
        // REMOTE_TS ticks every second to keep the live buffer in check; the others poll their
        // fallback.
        handler.postDelayed(new SpeedAdjustTask(this, 0), 1000L);
    }

    /** A buffering transition opened: the retries and errors counted are those during it. */
    public final void handleTransition(TuneKind kind) {
        // Zeroing here makes the counts cover only the transition just opened, not the whole
        // session.
        this.retryCount = 0;
        this.errorCount = 0;
        Log.i("ExoCanary", "EXO_BUFFERING_ENTER kind=" + kind + " channel=" + this.channelName);
    }

    /**
     * For sources other than REMOTE_TS: once the player failed, an HLS source moves to the
     * rendition the tune gave as hint; otherwise it checks again after the hint's interval (1 s
     * without one).
     */
    public final void pollFallback() {
        // Returning without reposting ends the polling loop once the engine is released.
        if (this.player == null) {
            return;
        }
        Pair hint = this.renditionHint;
        String hintUrl = hint != null ? (String) hint.getFirst() : null;
        // The fallback happens once per hint: prepare sets sourceUrl to hintUrl and clears
        // playerErrored, so later polls fail this test and only repost.
        if (this.playerErrored && hintUrl != null && !hintUrl.equals(this.sourceUrl)) {
            Log.i("ExoCanary", "fallback to rendition hint after error");
            prepare(hintUrl, StreamType.HLS, this.mimicWebPlay);
            return;
        }
        // For a hint ("url", 3000) the next poll runs in 3000 ms; with no hint or a null interval
        // it runs in 1000 ms.
        Number interval = hint != null ? (Number) hint.getSecond() : null;
        handler.postDelayed(new SpeedAdjustTask(this, 0), interval != null ? interval.longValue() : 1000L);
    }

    /** (average network throughput in bits/s, window length in ms) over the last 10 s. */
    public final Pair throughputSnapshot(long nowMs) {
        long bytes = 0;
        long first = -1;
        synchronized (transfers) {
            // Samples are oldest first, so trimming from the head stops at the first one within
            // the window: at nowMs 15000, samples at 4000 and 4999 are dropped and one at 5000 is
            // kept.
            while (!transfers.isEmpty() && nowMs - transfers.peekFirst()[0] > THROUGHPUT_WINDOW_MS) {
                transfers.removeFirst();
            }
            for (long[] sample : transfers) {
                if (first < 0) {
                    first = sample[0];
                }
                bytes += sample[1];
            }
        }
        // No samples, or a first sample at or after nowMs, gives a zero or negative window, so
        // nulls are returned instead of dividing by it.
        if (first < 0 || nowMs <= first) {
            return new Pair(null, null);
        }
        // The window starts at the oldest kept sample, so it can be shorter than 10 s when
        // transfers began recently.
        long windowMs = nowMs - first;
        // Bytes times 8 gives bits, and times 1000 over milliseconds gives per second: 250000
        // bytes over 2000 ms give 1000000 bits/s.
        return new Pair(Double.valueOf(bytes * 8000.0d / windowMs), Long.valueOf(windowMs));
    }

    @Override
    public final void setDisplay(SurfaceHolder display) {
        // The holder is stored even without a player so that the next prepare attaches it.
        this.surfaceHolder = display;
        if (this.player != null) {
            this.player.setVideoSurfaceHolder(display);
        }
    }

    @Override
    public final void play() {
        if (this.player != null) {
            this.player.play();
        }
    }

    @Override
    public final void pause() {
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Override
    public final void stop() {
        if (this.player != null) {
            this.player.stop();
        }
    }

    @Override
    public final void release() {
        // This also cancels the pending poll task, so a released engine does no further polling.
        handler.removeCallbacksAndMessages(null);
        ExoPlayer current = this.player;
        // The field is cleared before the old player is released, so the forwarding methods never
        // reach a released player.
        this.player = null;
        if (current != null) {
            current.release();
        }
    }

    @Override
    public final void seekTo(long positionMs) {
        if (this.player != null) {
            this.player.seekTo(positionMs);
        }
    }

    @Override
    public final void setSpeed(float speed) {
        if (this.player != null) {
            this.player.setPlaybackSpeed(speed);
        }
    }

    @Override
    public final boolean isPlaying() {
        return this.player != null && this.player.isPlaying();
    }

    @Override
    public final int getPlaybackState() {
        return this.player != null ? this.player.getPlaybackState() : 1;
    }

    @Override
    public final long getCurrentPosition() {
        return this.player != null ? this.player.getCurrentPosition() : 0L;
    }

    @Override
    public final boolean getPlayerError() {
        // Reports the flag set for the current session, which prepare clears, not a Media3 error
        // object.
        return this.playerErrored;
    }

    @Override
    public final String getSourceUrl() {
        return this.sourceUrl;
    }
}
