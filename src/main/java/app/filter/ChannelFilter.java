package app.filter;

import java.util.HashSet;
import java.util.List;

import app.config.LcCategory;
import app.config.LiveCatalogConfig;
import app.ui2.CacheUtils;
import app.ui2.Channel;

/**
 * The live catalogue's exclusion rule: a channel is dropped when every id it carries belongs to a
 * category the configuration marks blocked.
 */
public final class ChannelFilter {
    private final HashSet blockedIds = new HashSet();

    public ChannelFilter(LiveCatalogConfig config) {
        for (Object o : config.categories) {
            LcCategory category = (LcCategory) o;
            if (category.blocked) {
                for (Object id : category.chids) {
                    blockedIds.add(((Number) id).intValue());
                }
            }
        }
    }

    public final boolean isExcluded(Channel channel) {
        if (blockedIds.isEmpty()) {
            return false;
        }
        List ids = CacheUtils.getVariantChidsOrDefault(channel);
        for (Object id : ids) {
            if (!blockedIds.contains(((Number) id).intValue())) {
                return false;
            }
        }
        return !ids.isEmpty();
    }
}
