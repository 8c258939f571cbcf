/*
 * An immutable pairing of a non-null Program with a long instant, using value equality over both
 * fields.
 */
package app.ui2;

/** Entrada (programa + instante) */
public final class ScheduleEntry {
    public final long at;
    public final Program program;

    public ScheduleEntry(Program program, long at) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(program, "program");
        this.program = program;
        this.at = at;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleEntry)) {
            return false;
        }
        ScheduleEntry scheduleEntry = (ScheduleEntry) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.program, scheduleEntry.program) && this.at == scheduleEntry.at;
    }

    public final int hashCode() {
        // This is a 31-multiplier hash. The long is folded by XORing its high and low 32 bits, as
        // Long.hashCode does, so equal entries always hash equally.
        int hash = this.program.hashCode() * 31;
        long at = this.at;
        return hash + ((int) (at ^ (at >>> 32)));
    }

    @Override
    public final String toString() {
        return "Entry(program=" + this.program + ", at=" + this.at + ")";
    }
}
