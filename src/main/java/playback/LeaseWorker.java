/*
 * Runs one step of the lease cycle for a PlaybackSession, chosen by variant and tagged with the
 * generation number current when the step was scheduled. Variant 0 performs the renewal call
 * itself. Variants 1 and 5, and any variant other than 0 to 6, only resubmit a LeaseWorker of
 * variant 0, 4 or 6 respectively, keeping the same generation. The remaining variants delegate to
 * session methods. Variants 0 and 2 compare their number with the session's generation, so a stale
 * step leaves the session untouched.
 */
package playback;

import app.result.LeaseResult;
import channel.Channel;
import app.ui2.FutureHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LeaseWorker extends Lambda implements Function0 {
    public final int variant;
    public final PlaybackSession controller;
    public final int generation;

    /**
     * The generation is the second argument and the variant the third.
     */
    public LeaseWorker(PlaybackSession playbackSession, int i, int i2) {
        super(0);
        this.variant = i2;
        this.controller = playbackSession;
        this.generation = i;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int i = this.generation;
        PlaybackSession playbackSession = this.controller;
        switch (this.variant) {
            case 0:
                // Proceeds only if no newer generation has started, the session is still in the
                // UNENFORCED stage, and a session id is set.
                if (i == playbackSession.generation.get() && playbackSession.state == LeaseStage.UNENFORCED) {
                    String str = playbackSession.sessionId;
                    if (str != null) {
                        // If the token supplier now returns something other than the last token
                        // used, the worker abandons this generation instead of renewing with an
                        // outdated token.
                        if (!kotlin.jvm.internal.Intrinsics.areEqual(playbackSession.tokenSupplier.invoke(), playbackSession.lastToken)) {
                            playbackSession.abandon(i);
                        } else {
                            // Starts as ERROR, so a call that throws, whose exception is swallowed
                            // below, is handled like an error reply.
                            LeaseResult leaseResult = LeaseOutcome.ERROR;
                            try {
                                FutureHolder futureHolder = playbackSession.api;
                                String str2 = playbackSession.kind;
                                String str3 = playbackSession.lastReason;
                                futureHolder.getClass();
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "kind");
                                // Uses variant 0 of LeaseApiCall, sending the session id with the
                                // session's kind and last reason.
                                leaseResult = futureHolder.callApi(str, new LeaseApiCall(str, str2, str3, 0));
                            } catch (Throwable unused) {
                            }
                            // Results are dropped if a newer generation started meanwhile.
                            if (i == playbackSession.generation.get()) {
                                if (!(leaseResult instanceof LeaseOk)) {
                                    String str4 = playbackSession.enforcedPlaybackId;
                                    if (str4 == null) {
                                        str4 = "";
                                    }
                                    // compareAndSet advances the generation exactly once. For
                                    // example, 4 becomes 5 and only the thread that made that
                                    // change resets the session and queues the report; if another
                                    // thread got there first, both are skipped.
                                    if (playbackSession.generation.compareAndSet(i, i + 1)) {
                                        playbackSession.reset();
                                        Channel taskRunner = playbackSession.scheduler;
                                        // The error report gets the enforced playback id, or an
                                        // empty string when none is set, together with the failed
                                        // result.
                                        ErrorReportTask errorReportTask = new ErrorReportTask(playbackSession, str4, leaseResult, 1);
                                        taskRunner.getClass();
                                        Channel.enqueue(errorReportTask);
                                    }
                                } else if (((LeaseOk) leaseResult).enforced) {
                                    playbackSession.resolvePlayback(str, i, null, false);
                                } else {
                                    playbackSession.scheduleExpiry(i);
                                }
                            }
                        }
                    }
                }
                return unit;
            case 1:
                // Resubmits the work as variant 0 with the same generation instead of running it
                // directly.
                playbackSession.scheduler.submit(new LeaseWorker(playbackSession, i, 0));
                return unit;
            case 2:
                // Resets only if exactly one generation has passed since this worker was made; for
                // example, worker 4 resets at generation 5 but not at 6.
                if (playbackSession.generation.get() == i + 1) {
                    playbackSession.reset();
                }
                return unit;
            case 3:
                playbackSession.handleFailure(i);
                return unit;
            case 4:
                PlaybackSession.checkRenewal(playbackSession, i);
                return unit;
            case 5:
                // Resubmits as variant 4, which runs the renewal check on the scheduler.
                playbackSession.scheduler.submit(new LeaseWorker(playbackSession, i, 4));
                return unit;
            case 6:
                PlaybackSession.checkRenewal(playbackSession, i);
                return unit;
            default:
                // Resubmits as variant 6, which runs the same renewal check as variant 4.
                playbackSession.scheduler.submit(new LeaseWorker(playbackSession, i, 6));
                return unit;
        }
    }
}
