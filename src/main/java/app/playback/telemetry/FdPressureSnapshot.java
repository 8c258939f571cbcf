/*
 * Value pair of the number of numeric descriptor entries found and the highest descriptor number.
 * -1 in both fields means the descriptor directory could not be listed.
 */
package app.playback.telemetry;

public final class FdPressureSnapshot {
    public final int openCount;
    public final int maxFd;

    public FdPressureSnapshot(int openCount, int maxFd) {
        this.openCount = openCount;
        this.maxFd = maxFd;
    }

    @Override
    public final int hashCode() {
        // Combines the fields as 31 times openCount plus maxFd; for example (3, 10) hashes to 103.
        return (this.openCount * 31) + this.maxFd;
    }

    @Override
    public final String toString() {
        return "FdPressureSnapshot(openCount=" + this.openCount + ", maxFd=" + this.maxFd + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FdPressureSnapshot)) {
            return false;
        }
        FdPressureSnapshot fdPressureSnapshot = (FdPressureSnapshot) obj;
        if (this.openCount != fdPressureSnapshot.openCount) {
            return false;
        }
        return this.maxFd == fdPressureSnapshot.maxFd;
    }
}
