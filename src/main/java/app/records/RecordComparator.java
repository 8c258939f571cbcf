package app.records;

import java.util.LinkedHashMap;
import java.util.List;

import app.profiles.ProfileState;
import app.profiles.SyncItem;

/** Last-writer-wins ordering of sync items, and the outbox clean-up after a push. */
public final class RecordComparator {
    private RecordComparator() {
    }

    /** The later "at" wins; on a tie the lexicographically greater opId wins. */
    public static boolean isNewer(SyncItem item, SyncItem other) {
        if (item.timestamp != other.timestamp) {
            return item.timestamp > other.timestamp;
        }
        return item.opId.compareTo(other.opId) > 0;
    }

    /** Drops each pushed item from the outbox unless a newer local edit (another opId) replaced it. */
    public static void removePushed(ProfileState state, List pushed) {
        LinkedHashMap outbox = state.outbox;
        for (Object o : pushed) {
            SyncItem sent = (SyncItem) o;
            SyncItem queued = (SyncItem) outbox.get(sent.uniqueKey());
            if (queued != null && queued.opId.equals(sent.opId)) {
                outbox.remove(sent.uniqueKey());
            }
        }
    }
}
