/*
 * Describes one navigation tab: id, label, type, an enabled flag, a sort order, an optional logo
 * URL and a showLabel flag. All seven fields feed equality, hashing and printing.
 */
package app.config;

public final class NavTab {
    public final String id;
    public final String label;
    public final String type;
    public final boolean enabled;
    public final int order;
    public final String logoUrl;
    public final boolean showLabel;

    /**
     * logoUrl is the only field hashCode guards against null. id must be non-null because hashCode
     * calls id.hashCode() directly.
     */
    public NavTab(String id, String label, String type, boolean enabled, int order, String logoUrl, boolean showLabel) {
        this.id = id;
        this.label = label;
        this.type = type;
        this.enabled = enabled;
        this.order = order;
        this.logoUrl = logoUrl;
        this.showLabel = showLabel;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NavTab)) {
            return false;
        }
        NavTab navTab = (NavTab) obj;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, navTab.id) || !kotlin.jvm.internal.Intrinsics.areEqual(this.label, navTab.label) || !kotlin.jvm.internal.Intrinsics.areEqual(this.type, navTab.type) || this.enabled != navTab.enabled || this.order != navTab.order || !kotlin.jvm.internal.Intrinsics.areEqual(this.logoUrl, navTab.logoUrl) || this.showLabel != navTab.showLabel) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int textHash = G.k_2.f(G.k_2.f(this.id.hashCode() * 31, 31, this.label), 31, this.type);
        // Starts as true's Boolean hash and is switched to 1237 below when showLabel is false,
        // giving the same values as Boolean.hashCode.
        int showLabelHash = 1231;
        // order is added as a plain int after the enabled flag's 1231 or 1237, then the total is
        // multiplied by 31 ready for logoUrl.
        int orderHash = (((textHash + (this.enabled ? 1231 : 1237)) * 31) + this.order) * 31;
        String logo = this.logoUrl;
        // A null logo counts as 0. For example, orderHash 1000 with no logo gives 31000, and
        // showLabel true then adds 1231 for a result of 32231.
        int logoHash = (orderHash + (logo == null ? 0 : logo.hashCode())) * 31;
        if (!this.showLabel) {
            showLabelHash = 1237;
        }
        return logoHash + showLabelHash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavTab(id=");
        sb.append(this.id);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(", order=");
        sb.append(this.order);
        sb.append(", logoUrl=");
        sb.append(this.logoUrl);
        sb.append(", showLabel=");
        return G.k_2.p(sb, this.showLabel, ')');
    }
}
