/*
 * Action that opens a live channel by name, optionally tied to a fixture id; value equality covers
 * both fields.
 */
package app.catalog;

/** Open the live channel matching this name. */
public final class LiveChannel extends Action {

    public final String  match;
    /**
     * This field is nullable, and ChannelItem always passes null. hashCode maps null to 0, so
     * LiveChannel with match News and a null fixture hashes to the hash of News times 31.
     */
    public final Integer fixtureId;

    public LiveChannel(String match, Integer fixtureId) {
        super();
        // A null name is rejected here rather than failing later in equals or hashCode.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(match, "match");
        this.match = match;
        this.fixtureId = fixtureId;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LiveChannel)) return false;
        LiveChannel liveChannel = (LiveChannel) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.match, liveChannel.match)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.fixtureId, liveChannel.fixtureId)) return false;
        return true;
        }

    @Override
    public final int hashCode() {
        int result = this.match.hashCode();
        Integer num = this.fixtureId;
        return result * 31 + (num == null ? 0 : num.hashCode());
        }

    @Override
    public final String toString() {
        return "LiveChannel(match=" + this.match + ", fixtureId=" + this.fixtureId + ")";
        }
    }
