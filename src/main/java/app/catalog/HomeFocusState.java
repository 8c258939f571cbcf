/*
 * Mutable record of where focus sat in the home rows, with value equality over all four of its
 * fields.
 */
package app.catalog;

/**
 * Saved focus for the home rows: the adapter position plus the section and
 * card key.
 */
public final class HomeFocusState {

    /**
     * sectionId and itemId may be null; equals matches null with null, and hashCode hashes a null
     * to 0.
     */
    public String sectionId;
    public String itemId;
    public int adapterPosition;
    public int horizontalOffset;

    /**
     * The argument order differs from the field order: the two ints come first, then sectionId and
     * itemId.
     */
    public HomeFocusState(int adapterPosition, int horizontalOffset, String sectionId, String itemId) {
        this.sectionId = sectionId;
        this.itemId = itemId;
        this.adapterPosition = adapterPosition;
        this.horizontalOffset = horizontalOffset;
        }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof HomeFocusState)) return false;
        HomeFocusState homeFocusState = (HomeFocusState) o;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sectionId, homeFocusState.sectionId)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.itemId, homeFocusState.itemId)) return false;
        if (this.adapterPosition != homeFocusState.adapterPosition) return false;
        if (this.horizontalOffset != homeFocusState.horizontalOffset) return false;
        return true;
        }

    /**
     * Every field is public, mutable and part of the hash. Changing one after storing the object
     * in a HashSet, or using it as a HashMap key, leaves it in its old bucket.
     */
    @Override
    public final int hashCode() {
        int result = this.sectionId == null ? 0 : this.sectionId.hashCode();
        int result2 = (result * 31) + (this.itemId != null ? this.itemId.hashCode() : 0);
        return (((result2 * 31) + this.adapterPosition) * 31) + this.horizontalOffset;
        }

    @Override
    public final String toString() {
        return "HomeFocusState(sectionId=" + this.sectionId + ", itemId=" + this.itemId + ", adapterPosition=" + this.adapterPosition + ", horizontalOffset=" + this.horizontalOffset + ")";
        }
    }
