/*
 * Lists the files and directory of one native crash session, plus its rollout state store.
 */
package crash.session;

import java.io.File;

import app.identifier.DataStore;

public interface NativeSessionFiles {
   DataStore getRolloutState();

   File getLogFile();

   File getEventsFile();

   File getKeysFile();

   File getMetadataFile();

   File getMinidumpFile();

   File getReportsDirectory();
}
