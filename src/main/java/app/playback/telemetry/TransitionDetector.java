/*
 * Turns player state codes with timestamps into Transition events for tuning and rebuffering.
 * State 2 opens a transition, state 3 closes it with its elapsed time, and any other state
 * abandons an open one. The first state 3 after a reset or channel switch ends the tune start and
 * fixes the time to first ready; closed rebuffers feed the count, total and histogram.
 */
package app.playback.telemetry;

public final class TransitionDetector {
    public long baseTimeMs;
    public TuneKind transitionKind;
    public Long firstReadyMs;
    public Long transitionStartMs;
    public int rebufferCount;
    public boolean tuneStart = true;
    public long rebufferTotalMs;
    public RebufferBuckets histogram = new RebufferBuckets();

    public final Transition onEvent(int playerState, long timeNowMs) {
        TuneKind tuneKind = TuneKind.REBUFFER;
        // A repeated state 2 while open returns null and keeps the first start time.
        if (playerState == 2) {
            if (this.transitionStartMs != null) {
                return null;
            }
            // Only before the first state 3 is an opening a tune start; after it every one is a
            // rebuffer.
            TuneKind enterKind = this.tuneStart ? TuneKind.TUNE_START : tuneKind;
            this.transitionStartMs = Long.valueOf(timeNowMs);
            this.transitionKind = enterKind;
            return new Transition(TransitionType.ENTER, enterKind, null, false, null, 28);
        }
        if (playerState == 3) {
            Long startMs = this.transitionStartMs;
            boolean wasFirst = this.tuneStart;
            if (wasFirst) {
                this.tuneStart = false;
                // Relative to baseTimeMs: after beginChannelSwitch(5000, true), a state 3 at 5600
                // gives 600, and the EXIT carries 600 as both elapsed time and first ready.
                this.firstReadyMs = Long.valueOf(timeNowMs - this.baseTimeMs);
            }
            if (startMs == null) {
                return wasFirst ? new Transition(TransitionType.READY_NO_BUFFER, null, null, true, this.firstReadyMs, 6) : null;
            }
            TuneKind startedKind = this.transitionKind;
            if (startedKind != null) {
                tuneKind = startedKind;
            }
            long elapsedMs = timeNowMs - startMs.longValue();
            if (tuneKind == TuneKind.REBUFFER) {
                this.rebufferCount++;
                this.rebufferTotalMs += elapsedMs;
                RebufferBuckets buckets = this.histogram;
                // Lower bounds are inclusive: 249 ms lands in the first bucket, 250 in the second,
                // 1000 in the third.
                if (elapsedMs < 250) {
                    buckets = RebufferBuckets.copy(buckets, buckets.under250Count + 1, buckets.under250Ms + elapsedMs, 0, 0L, 0, 0L, 0, 0L, 252);
                } else if (elapsedMs < 1000) {
                    buckets = RebufferBuckets.copy(buckets, 0, 0L, buckets.from250To1000Count + 1, buckets.from250To1000Ms + elapsedMs, 0, 0L, 0, 0L, 243);
                } else {
                    buckets = RebufferBuckets.copy(buckets, 0, 0L, 0, 0L, buckets.atLeast1000Count + 1, buckets.atLeast1000Ms + elapsedMs, 0, 0L, 207);
                }
                this.histogram = buckets;
            }
            this.transitionStartMs = null;
            this.transitionKind = null;
            return new Transition(TransitionType.EXIT, tuneKind, Long.valueOf(elapsedMs), wasFirst, wasFirst ? this.firstReadyMs : null);
        }
        Long pendingStartMs = this.transitionStartMs;
        if (pendingStartMs == null) {
            return null;
        }
        TuneKind abandonedKind = this.transitionKind;
        this.transitionStartMs = null;
        this.transitionKind = null;
        // Only an abandoned rebuffer goes to addUnfinished; the event reports the elapsed time for
        // either kind.
        if (abandonedKind == tuneKind) {
            this.histogram = this.histogram.addUnfinished(timeNowMs - pendingStartMs.longValue());
        }
        return new Transition(TransitionType.ABANDONED, abandonedKind, Long.valueOf(timeNowMs - pendingStartMs.longValue()), false, null, 24);
    }

    public final void reset() {
        this.baseTimeMs = 0L;
        this.tuneStart = true;
        this.transitionStartMs = null;
        this.transitionKind = null;
        this.rebufferCount = 0;
        this.rebufferTotalMs = 0L;
        this.firstReadyMs = null;
        this.histogram = new RebufferBuckets();
    }

    public final Transition beginChannelSwitch(long timeNowMs, boolean isPlaying) {
        // Clearing everything first makes the next state 3 the tune start; when playing, that tune
        // start opens at timeNowMs.
        reset();
        this.baseTimeMs = timeNowMs;
        if (!isPlaying) {
            return null;
        }
        this.transitionStartMs = Long.valueOf(timeNowMs);
        TuneKind tuneKind = TuneKind.TUNE_START;
        this.transitionKind = tuneKind;
        return new Transition(TransitionType.ENTER, tuneKind, null, false, null, 28);
    }
}
