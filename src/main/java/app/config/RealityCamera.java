/*
 * Describes one camera entry: id, name, addr, thumbnail URL, order, mosaicSlot and an enabled
 * flag. Equality, hashing and printing cover all seven fields.
 */
package app.config;

public final class RealityCamera {
    public final String id;
    public final String name;
    public final String addr;
    public final String thumbUrl;
    public final int order;
    public final int mosaicSlot;
    public final boolean enabled;

    /**
     * The constructor takes the two ints first, then the four strings and the flag, unlike the
     * field order. Callers must pass order before mosaicSlot, because a swap of two ints still
     * compiles.
     */
    public RealityCamera(int order, int mosaicSlot, String id, String name, String addr, String thumbUrl, boolean enabled) {
        this.id = id;
        this.name = name;
        this.addr = addr;
        this.thumbUrl = thumbUrl;
        this.order = order;
        this.mosaicSlot = mosaicSlot;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RealityCamera)) {
            return false;
        }
        RealityCamera realityCamera = (RealityCamera) obj;
        // Strings are compared with areEqual, which matches null with null. order, mosaicSlot and
        // enabled are compared as primitives, and the first mismatch ends the check.
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, realityCamera.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.name, realityCamera.name) || !kotlin.jvm.internal.Intrinsics.areEqual(this.addr, realityCamera.addr) || !kotlin.jvm.internal.Intrinsics.areEqual(this.thumbUrl, realityCamera.thumbUrl) || this.order != realityCamera.order || this.mosaicSlot != realityCamera.mosaicSlot || this.enabled != realityCamera.enabled) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // After the strings, order and mosaicSlot are each added as raw ints and followed by a
        // multiply by 31, and enabled adds 1231 or 1237 last. id must be non-null, since hashCode
        // calls id.hashCode().
        return ((((G.k_2.f(G.k_2.f(G.k_2.f(this.id.hashCode() * 31, 31, this.name), 31, this.addr), 31, this.thumbUrl) + this.order) * 31) + this.mosaicSlot) * 31) + (this.enabled ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RealityCamera(id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", addr=");
        sb.append(this.addr);
        sb.append(", thumbUrl=");
        sb.append(this.thumbUrl);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", mosaicSlot=");
        sb.append(this.mosaicSlot);
        sb.append(", enabled=");
        return G.k_2.p(sb, this.enabled, ')');
    }
}
