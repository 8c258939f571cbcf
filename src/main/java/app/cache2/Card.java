/*
 * Value object that pairs a continue-watching entry with a hide target string; equals, hashCode
 * and toString all use both fields.
 */
package app.cache2;

import s.ToStringHelper;

public final class Card {
    public final ContinueWatchingEntry entry;

    public final String hideTarget;

    public Card(ContinueWatchingEntry entry, String target) {
        // Only the target is checked for null, and the check's message uses the name hideTarget.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(target, "hideTarget");
        this.entry = entry;
        this.hideTarget = target;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof Card)) {
            return false;
        } else {
            return kotlin.jvm.internal.Intrinsics.areEqual(this.entry, ((Card)obj).entry) && kotlin.jvm.internal.Intrinsics.areEqual(this.hideTarget, ((Card)obj).hideTarget);
        }
    }

    @Override
    public int hashCode() {
        // Entry hash times 31 plus target hash, over the same two fields that equals compares, so
        // equal cards hash alike.
        return this.entry.hashCode() * 31 + this.hideTarget.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Card(entry=");
        sb.append(this.entry).append(", hideTarget=");
        return ToStringHelper.appendValue(sb, this.hideTarget, ')');
    }
}
