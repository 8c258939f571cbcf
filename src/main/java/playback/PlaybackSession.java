/*
 * Holds one playback lease with a server and drives its life cycle. resolvePlayback acquires the
 * lease, timers on the scheduler channel run renewal and expiry through LeaseWorker tasks, and
 * reset or abandon drop it. Every scheduled step captures the generation counter and compares it
 * again after each blocking api.execute call, so work for a superseded lease stops; bumping the
 * counter is what invalidates a lease, and reset alone does not do it. Outcomes reach callers as
 * tasks queued with Channel.enqueue, and whether playback is enforced is published on the
 * callbacks channel.
 */
package playback;

import app.ui2.FutureHolder;
import channel.Channel;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import app.session.ProfileLambda;
import app.result.LeaseResult;

public final class PlaybackSession {

    public final FutureHolder api;
    public final Channel scheduler;
    public final Channel callbacks;
    public final LeaseResponses monitor;
    public final long maxWaitMillis;
    /**
     * Subtracted from the ttl in scheduleRenewal so the expiry timer fires before the server's
     * lease ends.
     */
    public final long graceMillis;
    public final Function0 timeSource;
    /**
     * Lifetime of an unenforced session before its expiry timer fires: 900000 ms, or 15 minutes.
     */
    public final long expiryMillis;
    /**
     * Compared with lastToken on each renewal; a different value abandons the lease.
     */
    public final Function0 tokenSupplier;
    public String sessionId;
    public volatile String enforcedPlaybackId;
    public volatile LeaseStage state;
    public String lastToken;
    /**
     * Changed only by compareAndSet in abandon and handleFailure and by the ReleaseTask drop; a
     * scheduled task whose captured value differs does nothing.
     */
    public final AtomicInteger generation;
    public FutureHolder renewTimer;
    public FutureHolder expiryTimer;
    public FutureHolder pendingTimer;
    /**
     * Seconds between renewals, starting at 30 and raised to at least 5 whenever a server answer
     * sets it.
     */
    public int renewSeconds;
    public String kind;
    public String lastReason;

    public PlaybackSession(final FutureHolder api, final Channel channel, final Channel callbackChannel, final LeaseResponses leaseResponses, final ProfileLambda profileLambda) {
        this.api = api;
        this.scheduler = channel;
        this.callbacks = callbackChannel;
        this.monitor = leaseResponses;
        this.maxWaitMillis = 10000L;
        this.graceMillis = 5000L;
        this.timeSource = ElapsedTimeSource.ELAPSED_REALTIME;
        this.expiryMillis = 900000L;
        this.tokenSupplier = profileLambda;
        this.state = LeaseStage.IDLE;
        this.generation = new AtomicInteger();
        this.kind = "live";
        this.renewSeconds = 30;
    }

    // Renews the held lease and reacts to the server's answer
    public static final void checkRenewal(PlaybackSession playbackSession, int generation) {
        // A stale generation, or a lease that is no longer HELD, means another path now owns the
        // session.
        if (generation != playbackSession.generation.get() || playbackSession.state != LeaseStage.HELD) return;
        String leaseId = playbackSession.sessionId;
        if (leaseId == null) return;
        Object currentToken = playbackSession.tokenSupplier.invoke();
        if (!Intrinsics.areEqual(currentToken, playbackSession.lastToken)) {
            playbackSession.abandon(generation);
            return;
        }

        // Taken before the request so the time the request takes counts against the new ttl.
        long now = ((Number) playbackSession.timeSource.invoke()).longValue();
        LeaseResult res;
        try {
            res = playbackSession.api.execute(leaseId, new LeaseReleaseCall(leaseId, 1));
        } catch (Throwable th) {
            res = LeaseOutcome.ERROR;
        }

        // The call may block; if the lease was dropped in the meantime, the answer is ignored.
        if (generation != playbackSession.generation.get()) return;

        if (res instanceof LeaseOk) {
            LeaseOk lease = (LeaseOk) res;
            FutureHolder timer;

            if (!lease.enforced) {
                timer = playbackSession.expiryTimer;
                if (timer != null) timer.cancel();
                // The server stopped enforcing, so the renewal cycle ends and only the 15-minute
                // expiry timer remains.
                playbackSession.state = LeaseStage.UNENFORCED;
                playbackSession.scheduleExpiry(generation);
                playbackSession.logState();
            } else {
                int interval = lease.renewEverySec;
                if (interval < 5) interval = 5;
                playbackSession.renewSeconds = interval;

                if (!playbackSession.scheduleRenewal(generation, now, lease.ttlSec)) {
                    // The ttl had already run out by the time the answer arrived, so the lease is
                    // given up.
                    playbackSession.handleFailure(generation);
                } else {
                    playbackSession.logState();

                    timer = playbackSession.renewTimer;
                    if (timer != null) timer.cancel();

                    long delayMs = playbackSession.renewSeconds * 1000L;
                    playbackSession.renewTimer = playbackSession.scheduler.schedule(
                            delayMs, new LeaseWorker(playbackSession, generation, 7));
                }
            }
            return;
        }

        if (res instanceof LeaseRefused) {
            String pb = playbackSession.enforcedPlaybackId;
            pb = pb != null ? pb : "";
            playbackSession.reset();
            // reset clears enforcedPlaybackId, so it is read first; kinds 4 and 5 both dispatch
            // -2.
            Channel.enqueue(new ReleaseTask(4, playbackSession, pb));
            return;
        }

        if (res.equals(LeaseOutcome.DENIED)) {
            String pb = playbackSession.enforcedPlaybackId;
            pb = pb != null ? pb : "";
            playbackSession.reset();
            Channel.enqueue(new ReleaseTask(5, playbackSession, pb));
            return;
        }

        if (res.equals(LeaseOutcome.RETRY)) {
            // Re-acquires the lease; because no callback is passed, a transient failure of that
            // attempt schedules a retry.
            playbackSession.resolvePlayback(leaseId, generation, null, false);
            return;
        }

        if (res instanceof PlaybackLimit) {
            String pb = playbackSession.enforcedPlaybackId;
            pb = pb != null ? pb : "";
            playbackSession.reset();
            Channel.enqueue(new ErrorReportTask(playbackSession, pb, res, 2));
            return;
        }

        boolean transientFailure = res.equals(LeaseOutcome.ERROR)
                || res.equals(LeaseOutcome.TIMEOUT)
                || res.equals(LeaseOutcome.FAILED);

        // Any other result leaves the session and its timers untouched.
        if (transientFailure) {
            playbackSession.scheduleRetry(generation);
        }
    }

    public final void scheduleExpiry(int expectedGeneration) {
        FutureHolder timer = this.expiryTimer;
        if (timer != null) {
            timer.cancel();
        }

        // Any earlier expiry timer is cancelled first, so only one is pending.
        this.expiryTimer = this.scheduler.schedule(this.expiryMillis, new LeaseWorker(this, expectedGeneration, 1));
    }

    public final void cancelTimers() {
        FutureHolder timer = this.expiryTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.expiryTimer = null;
        timer = this.renewTimer;
        if (timer != null) {
            timer.cancel();
        }

        this.renewTimer = null;
        timer = this.pendingTimer;
        if (timer != null) {
            timer.cancel();
        }

        // The fields are nulled so later cancel calls do not act on finished holders.
        this.pendingTimer = null;
    }

    /**
     * Leaves generation alone, so callers that must stop tasks already scheduled bump it
     * themselves.
     */
    public final void reset() {
        this.cancelTimers();
        this.sessionId = null;
        this.enforcedPlaybackId = null;
        this.lastReason = null;
        this.state = LeaseStage.IDLE;
        this.logState();
    }

    public final void pauseRelease(final ChannelState status, final Function1 callback) {
        // Unlike reset, this keeps the ids and timers and changes only the state before the
        // callback hears the status.
        this.state = LeaseStage.PAUSED_RELEASED;
        this.logState();

        Channel.enqueue(new StateNotifier(callback, status, 0));
    }

    // With keepPaused set and a callback given, failures pause the session instead of resetting it
    public final void resolvePlayback(String leaseId, int expectedGeneration, Function1 callback, final boolean keepPaused) {
        LeaseOutcome error = LeaseOutcome.ERROR;
        final long startedAt = ((Number) timeSource.invoke()).longValue();
        LeaseResult result;

        try {
            result = api.execute(leaseId, new LeaseApiCall(leaseId, kind, lastReason, 0));
        } catch (Throwable th) {
            result = error;
        }

        if (expectedGeneration != generation.get()) {
            return;
        }

        // UNKNOWN is the status reported when nothing more specific applies, such as an expired
        // ttl or an ERROR or RETRY result.
        LeaseStatus status = LeaseStatus.UNKNOWN;
        if (result instanceof LeaseOk) {
            LeaseOk lease = (LeaseOk) result;

            // Published before the enforced check, so listeners learn the mode even when the lease
            // is then dropped.
            callbacks.publish(lease.enforced);
            if (lease.enforced) {
                int interval = lease.renewEverySec;
                renewSeconds = interval < 5 ? 5 : interval;
                // Example: ttl 10 gives 5000 ms, and if the request took 6 s no time remains, so
                // the lease is not kept.
                if (!scheduleRenewal(expectedGeneration, startedAt, lease.ttlSec)) {
                    if (keepPaused && callback != null) {
                        pauseRelease(status, callback);
                    } else {
                        reset();
                        if (callback != null) {
                            Channel.enqueue(new StateCallbackTask(0, callback));
                        }
                    }
                    return;
                }

                state = LeaseStage.HELD;
                FutureHolder timer = renewTimer;
                if (timer != null) {
                    timer.cancel();
                }

                long delay = renewSeconds * 1000L;
                // The first renewal comes renewSeconds after this answer; each successful
                // checkRenewal schedules the next one.
                renewTimer = scheduler.schedule(delay, new LeaseWorker(this, expectedGeneration, 7));
            } else {
                state = LeaseStage.UNENFORCED;
                scheduleExpiry(expectedGeneration);
            }

            logState();
            if (callback != null) {
                Channel.enqueue(new StateCallbackTask(1, callback));
            }
        } else {
            String reportId = "";
            if (result instanceof PlaybackLimit) {
                String current = enforcedPlaybackId;
                if (current != null) {
                    reportId = current;
                }

                // A limit answer implies enforcement, so true is published even though no lease is
                // held.
                callbacks.publish(true);
                if (keepPaused && callback != null) {
                    pauseRelease(new PlaybackLimitReached(((PlaybackLimit) result).limit), callback);
                    return;
                }

                reset();
                if (callback != null) {
                    Channel.enqueue(new StateNotifier(callback, new PlaybackLimitReached(((PlaybackLimit) result).limit), 1));
                } else {
                    Channel.enqueue(new ErrorReportTask(this, reportId, result, 0));
                }
            } else if (result instanceof LeaseRefused) {
                String current = enforcedPlaybackId;
                if (current != null) {
                    reportId = current;
                }

                if (keepPaused && callback != null) {
                    pauseRelease(LeaseStatus.REJECTED, callback);
                    return;
                }

                reset();
                if (callback != null) {
                    Channel.enqueue(new StateCallbackTask(2, callback));
                } else {
                    Channel.enqueue(new ReleaseTask(0, this, reportId));
                }
            } else if (result.equals(LeaseOutcome.DENIED)) {
                if (keepPaused && callback != null) {
                    pauseRelease(LeaseStatus.REJECTED, callback);
                    return;
                }

                // With a callback, a denial keeps playing as unenforced without a reset; without
                // one, the session is dropped and -2 is reported.
                if (callback != null) {
                    state = LeaseStage.UNENFORCED;
                    logState();
                    Channel.enqueue(new StateCallbackTask(3, callback));
                } else {
                    String current = enforcedPlaybackId;
                    // Read before reset clears it; reportId is still empty at this point.
                    String deniedId = current != null ? current : reportId;
                    reset();
                    Channel.enqueue(new ReleaseTask(1, this, deniedId));
                }
            } else if (result.equals(LeaseOutcome.TIMEOUT) || result.equals(LeaseOutcome.FAILED) || result.equals(error) || result.equals(LeaseOutcome.RETRY)) {
                if (callback != null) {
                    // TIMEOUT and FAILED report PENDING, while ERROR and RETRY keep UNKNOWN.
                    if (result.equals(LeaseOutcome.TIMEOUT) || result.equals(LeaseOutcome.FAILED)) {
                        status = LeaseStatus.PENDING;
                    }

                    if (keepPaused) {
                        pauseRelease(status, callback);
                    } else {
                        reset();
                        Channel.enqueue(new StateNotifier(callback, status, 1));
                    }
                } else {
                    // Without a callback, a transient failure keeps the session and retries on the
                    // renew timer.
                    scheduleRetry(expectedGeneration);
                }
            }
        }
    }

    public final void scheduleRetry(final int expectedGeneration) {
        FutureHolder existing = renewTimer;
        if (existing != null) {
            existing.cancel();
        }

        final long renewDelay = renewSeconds * 1000L;
        // Example: renewSeconds 30 gives 30000 ms, capped to 10000, while renewSeconds 5 gives
        // 5000; the long multiply avoids int overflow.
        long retryDelay = Math.min(maxWaitMillis, renewDelay);

        // The retry takes the renew timer's slot, so it replaces any pending renewal.
        final LeaseWorker timer = new LeaseWorker(this, expectedGeneration, 5);

        renewTimer = scheduler.schedule(retryDelay, timer);
    }

    public final void abandon(int generation) {
        // Only the first caller holding the current generation proceeds; a stale or concurrent
        // caller returns with no side effects.
        if (!this.generation.compareAndSet(generation, generation + 1)) {
            return;
        }
        String playbackId = enforcedPlaybackId;
        if (playbackId == null) {
            playbackId = "";
        }
        reset();
        Channel.enqueue(new ReleaseTask(3, this, playbackId));
    }

    // Schedules the expiry shortly before the lease's ttl runs out; false when it already has
    public final boolean scheduleRenewal(int generation, long startedAt, int ttlSec) {
        // Cast to long before multiplying so a large ttl cannot overflow an int.
        long ttlMillis = ((long) ttlSec) * 1000;
        // Example: ttl 60 gives 55000 ms, ttl 10 gives 5000, and ttl 8 is raised from 3000 to
        // 5000.
        long safeTtlMillis = RangesKt.coerceAtLeast(ttlMillis - graceMillis, 5000L);
        // Example: startedAt 1000, ttl 60 and now 3000 give a delay of 53000 ms.
        long delay = (startedAt + safeTtlMillis) - ((Number) this.timeSource.invoke()).longValue();
        if (delay <= 0L) {
            // Returning false leaves any existing expiry timer in place.
            return false;
        }
        FutureHolder existing = this.expiryTimer;
        if (existing != null) {
            existing.cancel();
        }
        this.expiryTimer = this.scheduler.schedule(delay, new LeaseWorker(this, generation, 3));
        return true;
    }

    public final void logState() {
        state.name();
    }

    /**
     * Unlike abandon, this does not reset the session. The follow-up LeaseWorker gets the
     * generation from before the bump.
     */
    public final void handleFailure(int generation) {
        // Only the first caller for this generation reports; the state and timers are left as they
        // are.
        if (!this.generation.compareAndSet(generation, generation + 1)) return;
        String playbackId = this.enforcedPlaybackId;
        if (playbackId == null) playbackId = "";
        Channel.enqueue(new ReleaseTask(2, this, playbackId));
        this.scheduler.post(new LeaseWorker(this, generation, 2));
    }
}
