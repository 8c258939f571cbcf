/*
 * Pairs a ContinueWatchingEntry with an optional hideTarget string. Equality and hashing are by
 * value over both fields, so two cards match only when their entries match field for field and
 * their hideTargets are equal.
 */
package app.cache2;

import s.f_2;

import kotlin.jvm.internal.Intrinsics;

public final class RowCard {
    public final ContinueWatchingEntry entry;
    /**
     * May be null; hashCode counts a null hideTarget as 0.
     */
    public final String hideTarget;

    public RowCard(ContinueWatchingEntry entry, String hideTarget) {
        this.entry = entry;
        this.hideTarget = hideTarget;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RowCard)) {
            return false;
        }
        RowCard rowCard = (RowCard) o;
        // For non-null entries this runs ContinueWatchingEntry.equals, which compares all sixteen
        // fields.
        if (!Intrinsics.areEqual(this.entry, rowCard.entry)) {
            return false;
        }
        return Intrinsics.areEqual(this.hideTarget, rowCard.hideTarget);
    }

    @Override
    public final int hashCode() {
        int result = this.entry.hashCode() * 31;
        String hideTarget = this.hideTarget;
        return result + (hideTarget == null ? 0 : hideTarget.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RowCard(entry=");
        sb.append(this.entry);
        sb.append(", hideTarget=");
        return f_2.g(sb, this.hideTarget, ')');
    }
}
