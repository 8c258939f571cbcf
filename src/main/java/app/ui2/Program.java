/*
 * Holds one guide programme as an immutable value: name, start and end times in milliseconds, an
 * optional playback URL and a description. It can report how far a given moment is through it.
 * Equality, hashing and the text form cover all five fields.
 */
package app.ui2;

import strings.ToStringHelper;
import kotlin.jvm.internal.Intrinsics;

public final class Program {
    public final String name;
    public final long startMillis;
    public final String playbackUrl;
    public final String description;
    public final long endMillis;

    /**
     * name and description must not be null, while playbackUrl may be. No order between start and
     * end is enforced here.
     */
    public Program(String name, long start, long end, String playbackUrl, String description) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(description, "description");
        this.name = name;
        this.startMillis = start;
        this.endMillis = end;
        this.playbackUrl = playbackUrl;
        this.description = description;
    }

    /** Progress through the programme in tenths of a percent, or null when outside its time range. */
    public final Integer progressPercent(long time) {
        long start = this.startMillis;
        // The range is half-open: the start time is inside and the end time is outside. When end
        // is not after start, no time passes this test, so the division below never divides by
        // zero.
        if (time < start || time >= this.endMillis) {
            return null;
        }
        // For example, with start 1000, end 3000 and time 2000, the result is (1000 × 1000) / 2000
        // = 500, which is 50.0%. Values run from 0 up to 999.
        return Integer.valueOf((int) (((time - start) * 1000) / (this.endMillis - start)));
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Program)) {
            return false;
        }
        Program program = (Program) obj;
        // A null playbackUrl equals only another null URL.
        return Intrinsics.areEqual(this.name, program.name) && this.startMillis == program.startMillis && this.endMillis == program.endMillis && Intrinsics.areEqual(this.playbackUrl, program.playbackUrl) && Intrinsics.areEqual(this.description, program.description);
    }

    public final int hashCode() {
        int hashCode = this.name.hashCode() * 31;
        long start = this.startMillis;
        long end = this.endMillis;
        String url = this.playbackUrl;
        // The usual multiply-by-31 chain over the fields in declaration order. Each long is folded
        // to an int by XOR-ing its high and low halves, and a null URL adds 0.
        return this.description.hashCode() + ((((((hashCode + ((int) (start ^ (start >>> 32)))) * 31) + ((int) (end ^ (end >>> 32)))) * 31) + (url == null ? 0 : url.hashCode())) * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Prog(name=");
        sb.append(this.name);
        sb.append(", start=");
        sb.append(this.startMillis);
        sb.append(", end=");
        sb.append(this.endMillis);
        sb.append(", playbackUrl=");
        sb.append(this.playbackUrl);
        sb.append(", description=");
        return ToStringHelper.finish(sb, this.description, ')');
    }
}
