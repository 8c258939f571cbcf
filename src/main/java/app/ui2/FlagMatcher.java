/*
 * Item predicate that ignores the entry and returns one stored flag; the no-argument constructor
 * leaves that flag false.
 */
package app.ui2;

import model.MediaEntry;
import selection.ItemPredicate;

public final class FlagMatcher implements ItemPredicate {
    public boolean enabled;

    public FlagMatcher(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean test(MediaEntry mediaItem) {
        return this.enabled;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public FlagMatcher() {}
}
