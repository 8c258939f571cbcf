/*
 * Immutable event produced by TransitionDetector when a buffering period opens, closes, or is
 * abandoned, or when the player becomes ready with no buffering. Equality covers all five fields.
 */
package app.playback.telemetry;

import kotlin.jvm.internal.Intrinsics;

public final class Transition {
    public final TransitionType type;
    public final TuneKind kind;
    public final Long durationMs;
    public final boolean firstReady;
    public final Long timeToFirstReadyMs;

    public Transition(TransitionType transitionType, TuneKind tuneKind, Long durationMs, boolean firstReady, Long timeToFirstReadyMs) {
        this.type = transitionType;
        this.kind = tuneKind;
        this.durationMs = durationMs;
        this.firstReady = firstReady;
        this.timeToFirstReadyMs = timeToFirstReadyMs;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with multiplier 31. A null contributes 0, and the boolean
        // contributes 1231 or 1237.
        int hashCode = this.type.hashCode() * 31;
        TuneKind tuneKind = this.kind;
        int hashCode2 = (hashCode + (tuneKind == null ? 0 : tuneKind.hashCode())) * 31;
        Long duration = this.durationMs;
        int hash = (((hashCode2 + (duration == null ? 0 : duration.hashCode())) * 31) + (this.firstReady ? 1231 : 1237)) * 31;
        Long timeToReady = this.timeToFirstReadyMs;
        return hash + (timeToReady != null ? timeToReady.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "Transition(type=" + this.type + ", kind=" + this.kind + ", durationMs=" + this.durationMs + ", firstReady=" + this.firstReady + ", timeToFirstReadyMs=" + this.timeToFirstReadyMs + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Transition)) {
            return false;
        }
        Transition transition = (Transition) obj;
        // Enum fields compare by identity and the boxed Longs by a null-safe equals.
        if (this.type != transition.type || this.kind != transition.kind || !Intrinsics.areEqual(this.durationMs, transition.durationMs) || this.firstReady != transition.firstReady || !Intrinsics.areEqual(this.timeToFirstReadyMs, transition.timeToFirstReadyMs)) {
            return false;
        }
        return true;
    }

    // Bits of mask select which arguments fall back to their defaults.
    public Transition(TransitionType transitionType, TuneKind tuneKind, Long durationMs, boolean firstReady, Long timeToFirstReadyMs, int mask) {
        // Bit 2 clears kind, 4 clears durationMs, 8 sets firstReady to false and 16 clears
        // timeToFirstReadyMs. type is always kept. For example, mask 28 is 4+8+16 and keeps only
        // type and kind.
        this(transitionType, (mask & 2) != 0 ? null : tuneKind, (mask & 4) != 0 ? null : durationMs, (mask & 8) != 0 ? false : firstReady, (mask & 16) != 0 ? null : timeToFirstReadyMs);
    }
}
