/*
 * Pairs a Destination with an offlineHint flag, with value equality and hashing over both fields.
 */
package app.session;

import graphics.DrawableUtils;

public final class Decision {
    public final Destination dest;
    public final boolean offlineHint;

    /**
     * Shorthand constructor that sets offlineHint to false.
     */
    public Decision(Destination destination) {
        this(destination, false);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Decision)) return false;
        Decision other = (Decision) o;
        Destination otherDest = other.dest;
            if (dest != otherDest) return false;
            if (offlineHint != other.offlineHint) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = dest.hashCode();
        int i = h * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int h1 = i + (offlineHint ? 1231 : 1237);
        return h1;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Decision(dest=").append(dest).append(", offlineHint=");
        String t2 = DrawableUtils.appendFlag(sb, offlineHint, ')');
        return t2;
    }

    public Decision(Destination destination, boolean z) {
        this.dest = destination;
        this.offlineHint = z;
    }
}
