/*
 * Accepts only files whose name starts with "profile_sync_" and ends with ".json", both checked
 * case-sensitively, which is the name pattern SyncStore.profileFile builds.
 */
package app.profiles;

import java.io.File;
import java.io.FileFilter;

import kotlin.jvm.internal.Intrinsics;

public final class SyncFileFilter implements FileFilter {
    @Override  // java.io.FileFilter
    public final boolean accept(final File f) {
        final String name = f.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        final boolean prefix_start_check;
        final boolean prefix_end_check;
        if (!kotlin.text.StringsKt.startsWith(name, "profile_sync_", false)) {
            prefix_end_check = false;
            return prefix_end_check;
        }
        final String fullName = f.getName();
        Intrinsics.checkNotNullExpressionValue(fullName, "getName(...)");
        // Temporary and quarantined copies fail here: "profile_sync_a.json.tmp" and
        // "profile_sync_a.json.bad-5" do not end with ".json".
        prefix_start_check = kotlin.text.StringsKt.endsWith(fullName, ".json", false);
        return prefix_start_check;
    }
}
