/*
 * Immutable text for a lease dialog: a required message plus an optional title and button labels,
 * compared and hashed by value. LeaseUiManager.showDialog omits the title when it is null and the
 * negative button when its label is null.
 */
package playback;

import app.text.StringBuilders;

public final class LeaseDialogText {
    public final String message;
    public final String negative;
    public final String positive;
    public final String title;

    public LeaseDialogText(String str, String str2, String str3, String str4) {
        // Only the message is checked; title, positive and negative may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "message");
        this.title = str;
        this.message = str2;
        this.positive = str3;
        this.negative = str4;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LeaseDialogText)) {
            return false;
        }
        LeaseDialogText leaseDialogText = (LeaseDialogText) obj;
        // Intrinsics.areEqual is null-safe, so two null titles or labels compare equal.
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, leaseDialogText.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.message, leaseDialogText.message) && kotlin.jvm.internal.Intrinsics.areEqual(this.positive, leaseDialogText.positive) && kotlin.jvm.internal.Intrinsics.areEqual(this.negative, leaseDialogText.negative);
    }

    public final int hashCode() {
        String str = this.title;
        int f = G.k_2.f(G.k_2.f((str == null ? 0 : str.hashCode()) * 31, 31, this.message), 31, this.positive);
        String str2 = this.negative;
        // A null negative label adds 0, the same null rule the title follows.
        return f + (str2 != null ? str2.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LeaseDialogText(title=");
        sb.append(this.title);
        sb.append(", message=");
        sb.append(this.message);
        sb.append(", positive=");
        sb.append(this.positive);
        sb.append(", negative=");
        return StringBuilders.finishWithString(sb, this.negative, ')');
    }
}
