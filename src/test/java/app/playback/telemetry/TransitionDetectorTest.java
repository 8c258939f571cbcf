/*
 * Feeds a transition detector a timed sequence of numbered events after a channel switch, and
 * checks the tune-start timing and the rebuffer histogram.
 */
package app.playback.telemetry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TransitionDetectorTest {
    @Test
    public void rebuffersFallIntoTheirBucketsAndAnAbandonedOneCountsAsUnfinished() {
        TransitionDetector detector = new TransitionDetector();
        detector.beginChannelSwitch(1000L, false);

        // Event 2 at 1000 opens the tune start and event 3 at 1400 closes it, so the time to first
        // ready is 400 ms.
        Transition enter = detector.onEvent(2, 1000L);
        assertEquals(TransitionType.ENTER, enter.type);
        assertEquals(TuneKind.TUNE_START, enter.kind);
        Transition ready = detector.onEvent(3, 1400L);
        assertEquals(TransitionType.EXIT, ready.type);
        assertTrue(ready.firstReady);
        assertEquals(Long.valueOf(400L), ready.timeToFirstReadyMs);

        // A second buffering while one is open opens nothing new.
        assertEquals(TuneKind.REBUFFER, detector.onEvent(2, 2000L).kind);
        assertNull(detector.onEvent(2, 2100L));
        detector.onEvent(3, 2200L);
        // Periods traced: 2000 to 2200 is 200 ms, under 250; 3000 to 3600 is 600 ms; 4000 to 5000
        // is 1000 ms, which lands in the at-least-1000 bucket; 6000 to 7500 ends with event 1 and
        // counts as 1500 ms unfinished.
        detector.onEvent(2, 3000L);
        detector.onEvent(3, 3600L);
        detector.onEvent(2, 4000L);
        detector.onEvent(3, 5000L);
        detector.onEvent(2, 6000L);
        assertEquals(TransitionType.ABANDONED, detector.onEvent(1, 7500L).type);

        RebufferBuckets buckets = detector.histogram;
        // The count and total cover only finished rebuffers, 200 + 600 + 1000 = 1800, and the
        // unfinished 1500 is kept apart.
        assertEquals(3, detector.rebufferCount);
        assertEquals(1800L, detector.rebufferTotalMs);
        assertEquals(1, buckets.under250Count);
        assertEquals(200L, buckets.under250Ms);
        assertEquals(1, buckets.from250To1000Count);
        assertEquals(600L, buckets.from250To1000Ms);
        assertEquals(1, buckets.atLeast1000Count);
        assertEquals(1000L, buckets.atLeast1000Ms);
        assertEquals(1, buckets.unfinishedCount);
        assertEquals(1500L, buckets.unfinishedMs);
        // The tune start is not a rebuffer.
        assertEquals(Long.valueOf(400L), detector.firstReadyMs);
    }
}
