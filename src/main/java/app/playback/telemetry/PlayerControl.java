/*
 * Contract for a player backend: bind a display surface, prepare a source URL of a given stream
 * type, and control playback, seeking and speed. It also reports state, position, an error flag
 * and the current URL.
 */
package app.playback.telemetry;

import android.view.SurfaceHolder;

public interface PlayerControl {
    void setDisplay(SurfaceHolder display);

    void prepare(String sourceUrl, StreamType type, boolean mimicWebPlay);

    void play();

    void pause();

    void stop();

    void release();

    void seekTo(long positionMs);

    void setSpeed(float speed);

    boolean isPlaying();

    int getPlaybackState();

    long getCurrentPosition();

    boolean getPlayerError();

    String getSourceUrl();
}
