/*
 * Wraps the ordered list of home sections, and equality, hash and text form come from that list
 * alone. The defaults instance has no sections.
 */
package app.config;

import java.util.List;

public final class HomeConfig {
    
    public static final HomeConfig defaults = new HomeConfig(kotlin.collections.EmptyList.INSTANCE);
    public final List sections;

    public HomeConfig(List list) {
        // The list reference is kept as passed, so equality follows the list's current contents
        // and order.
        this.sections = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HomeConfig)) {
            return false;
        }
        if (!kotlin.jvm.internal.Intrinsics.areEqual(this.sections, ((HomeConfig) obj).sections)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.sections.hashCode();
    }

    @Override
    public final String toString() {
        return "HomeConfig(sections=" + this.sections + ')';
    }
}
