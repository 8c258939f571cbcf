/*
 * Hands a data file, a lock file and a process name straight to FileStoreBase, adding no behaviour
 * of its own.
 */
package app.reader;

import androidx.datastore.preferences.protobuf.FileStoreBase;

import java.io.File;

public final class PreferenceFileStore extends FileStoreBase {
    public PreferenceFileStore(File path, File lockPath, String processName) {
        super(path, lockPath, processName);
    }
}
