// Stand-in for the IJK player (tv.danmaku.ijk.media.player.IjkMediaPlayer, native code no registry
// serves). It decodes and shows nothing. prepareAsync() opens the data source once on a worker
// thread and reports to the listeners on the creating thread's looper, as IJK does: onPrepared when
// the source answers (HTTP 2xx, or a readable file), else onError(MEDIA_ERROR_UNKNOWN,
// MEDIA_ERROR_IO). start/pause/stop only change isPlaying(); the position stays where seekTo left it.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

public final class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler;
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private volatile String dataSource;
    private volatile boolean playing;
    private volatile boolean released;
    private volatile long positionMs;
    private int generation;

    public IjkMediaPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    /**
     * This stub stores the listener but never calls it, whereas IJK reports buffering start and
     * end through it.
     */
    public void setOnInfoListener(OnInfoListener l) {
        onInfo = l;
    }

    /**
     * This stub ignores every option, whereas IJK passes each category, name and value to its
     * native player.
     */
    public void setOption(int category, String name, long value) {
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("empty data source");
        }
        dataSource = path;
    }

    public synchronized void prepareAsync() {
        final String source = dataSource;
        if (source == null) {
            throw new IllegalStateException("no data source");
        }
        final int gen = ++generation;
        Thread worker = new Thread(() -> {
            final boolean ok = opens(source);
            handler.post(() -> report(gen, ok));
        }, "IjkStandIn");
        worker.setDaemon(true);
        worker.start();
    }

    private synchronized void report(int gen, boolean ok) {
        if (released || gen != generation) {
            return;
        }
        if (ok) {
            if (onPrepared != null) {
                onPrepared.onPrepared(this);
            }
        } else if (onError != null) {
            onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
        }
    }

    private static boolean opens(String source) {
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                try {
                    int code = c.getResponseCode();
                    return code >= 200 && code < 300;
                } finally {
                    c.disconnect();
                }
            }
            String path = source.startsWith("file://") ? source.substring(7) : source;
            return new File(path).canRead();
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public synchronized void stop() {
        playing = false;
        generation++;
    }

    public void seekTo(long ms) {
        positionMs = ms;
    }

    /**
     * This stub ignores the speed, whereas IJK changes the playback rate.
     */
    public void setSpeed(float speed) {
    }

    public long getCurrentPosition() {
        return positionMs;
    }

    public boolean isPlaying() {
        return playing;
    }

    public synchronized void reset() {
        playing = false;
        dataSource = null;
        positionMs = 0;
        generation++;
    }

    public synchronized void release() {
        reset();
        released = true;
        onPrepared = null;
        onError = null;
        onInfo = null;
    }
}
