/*
 * Runs a once-per-second check that raises playback speed slightly when a remote TS stream has
 * kept a comfortable buffer, and restores normal speed otherwise. Each tick samples the buffered
 * duration and keeps samples from the last ten seconds in the TransitionTracker. After ten seconds
 * with at least 2.5 s buffered the whole time, speed becomes 1.03 for up to 30 seconds, followed
 * by a ten-second pause. Other stream types are handed to pollFallback. Every REMOTE_TS tick posts
 * itself again on the session handler.
 */
package app.telemetry;

import android.os.Handler;
import android.os.SystemClock;

import androidx.media3.common.Player;

import app.playback.telemetry.StreamType;
import app.playback.telemetry.TransitionTracker;

import kotlin.Pair;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * One Runnable type serves several jobs chosen by kind. The switch below handles only kind 0, and
 * any other kind returns at once.
 */
public final class SpeedAdjustTask implements Runnable {
    /**
     * Kind 0 selects the speed-adjust loop, and any other value makes run() do nothing.
     */
    public final int kind;
    public final ExoPlayerEngine session;

    public SpeedAdjustTask(ExoPlayerEngine loadTask, int i) {
        this.kind = i;
        this.session = loadTask;
    }

    /**
     * The loop runs only while the tracker and player exist. If either is null, or the stream is
     * not REMOTE_TS, this tick does not post the task again, so the loop stops until something
     * else posts it.
     */
    @Override
    public final void run() {
        ExoPlayerEngine session;
        switch (this.kind) {
            case 0:
                session = this.session;
                TransitionTracker transitionTracker = session.transitionTracker;
                if (transitionTracker != null) {
                    Player player = session.player;
                    if (player != null) {
                        if (session.streamType != StreamType.REMOTE_TS) {
                            session.pollFallback();
                        } else {
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            long totalBufferedDuration = player.getTotalBufferedDuration();
                            // Player state 3 is media3's STATE_READY. A paused or buffering
                            // player, or a negative buffered duration, resets the tracker and
                            // leaves speed at 1.0.
                            boolean ready = player.isPlaying() && player.getPlaybackState() == 3;
                            // Speed starts at 1.0 on every tick and becomes 1.03 only in the two
                            // branches below, so any other result brings playback back to normal
                            // speed.
                            float speed = 1.0f;
                            if (!ready || totalBufferedDuration < 0) {
                                transitionTracker.reset();
                            } else if (elapsedRealtime >= transitionTracker.lastTimeMs) {
                                Pair pair = (Pair) transitionTracker.pending.lastOrNull();
                                if (pair != null) {
                                    long longValue = ((Number)pair.getFirst()).longValue();
                                    // A gap of more than 2000 ms since the last sample, or a clock
                                    // value earlier than it, means the sampling was interrupted,
                                    // so the window starts again.
                                    boolean candidate = elapsedRealtime - longValue > 2000L;
                                    if((candidate) || (elapsedRealtime < longValue))
                                        transitionTracker.reset();
                                }
                                // enterTimeMs marks when the current unbroken window began. It is
                                // set only if unset, so it survives later ticks.
                                if (transitionTracker.enterTimeMs == null) {
                                    transitionTracker.enterTimeMs = Long.valueOf(elapsedRealtime);
                                }
                                transitionTracker.pending.addLast(new Pair(Long.valueOf(elapsedRealtime), Long.valueOf(totalBufferedDuration)));
                                // Drop samples older than ten seconds
                                while (!transitionTracker.pending.isEmpty()) {
                                    boolean empty = transitionTracker.pending.isEmpty();
                                    if (!empty) {
                                        if (elapsedRealtime - ((Number)((Pair) transitionTracker.pending.first()).getFirst()).longValue() > 10000L) {
                                            transitionTracker.pending.removeFirst();
                                        } else {
                                            break;
                                        }
                                    }else {
                                        throw new NoSuchElementException("ArrayDeque is empty.");
                                    }
                                }
                                // The window can't be empty here because a sample was just added.
                                // The loop finds the smallest buffered duration in it: for samples
                                // of 3200, 2800 and 4100 ms, firstReadyTimeMs becomes 2800.
                                Iterator it = transitionTracker.pending.iterator();
                                if (!it.hasNext()) {
                                    throw new NoSuchElementException();
                                }
                                long longValue = ((Number)((Pair) it.next()).getSecond()).longValue();
                                while (it.hasNext()) {
                                    long candidate = ((Number)((Pair) it.next()).getSecond()).longValue();
                                    if(longValue > candidate){
                                        longValue=candidate;
                                    }
                                }
                                transitionTracker.firstReadyTimeMs = Long.valueOf(longValue);
                                // A buffer of 1500 ms or less ends any speed-up at once and resets
                                // the window.
                                if (totalBufferedDuration <= 1500L) {
                                    transitionTracker.reset();
                                } else {
                                    // readyTimeMs holds the start of the current speed-up.
                                    // Example: started at t=10000, speed stays 1.03 until t=40000;
                                    // then the tracker resets and lastTimeMs becomes 50000,
                                    // holding 1.0 for ten seconds.
                                    Long readyTime = transitionTracker.readyTimeMs;
                                    if (readyTime != null) {
                                        if (elapsedRealtime - readyTime.longValue() >= 30000L) {
                                            transitionTracker.reset();
                                            transitionTracker.lastTimeMs = elapsedRealtime + 10000;
                                        } else {
                                            speed = 1.03f;
                                        }
                                    } else {
                                        // A speed-up starts only after the window has run at least
                                        // ten seconds with a minimum of 2500 ms or more. Example:
                                        // entered at t=0, then at t=10000 with a minimum of 2600,
                                        // readyTimeMs is set to 10000.
                                        Long enterTime = transitionTracker.enterTimeMs;
                                        if (elapsedRealtime - enterTime.longValue() >= 10000L) {
                                            Long minBuffered = transitionTracker.firstReadyTimeMs;
                                            if (minBuffered.longValue() >= 2500L) {
                                                transitionTracker.readyTimeMs = Long.valueOf(elapsedRealtime);
                                                speed = 1.03f;
                                            }
                                        }
                                    }
                                }
                            }
                            // Speed is set only when it differs from the current value, so steady
                            // ticks don't push repeated parameter changes to the player.
                            float currentSpeed = player.getPlaybackParameters().speed;
                            boolean speedChanged;
                            boolean equals = currentSpeed == speed;
                            if (equals) speedChanged=false;
                            else speedChanged=true;
                            if (speedChanged){
                                player.setPlaybackSpeed(speed);
                            }
                            // The same Runnable instance posts itself again one second later. With
                            // no handler the loop ends after this tick.
                            Handler handler = session.handler;
                            if (handler != null) {
                                handler.postDelayed(this, 1000L);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }
}
