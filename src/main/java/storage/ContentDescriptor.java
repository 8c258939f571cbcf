package storage;

import android.content.Context;

import java.io.File;

import org.json.JSONObject;

import app.reader.SessionFileIO;

/** The remote config's cache files in the app's files folder: config.json, its backup config.bak and the temp file a save writes first. */
public final class ContentDescriptor {
    public final File configFile;
    public final File backupFile;
    public final File tempFile;

    public ContentDescriptor(Context context) {
        File dir = context.getFilesDir();
        configFile = new File(dir, "config.json");
        backupFile = new File(dir, "config.bak");
        tempFile = new File(dir, "config.json.tmp");
    }

    /** The file's JSON object, or null when the file is missing, unreadable or not a JSON object. */
    public static JSONObject readJson(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(SessionFileIO.readText(file));
        } catch (Exception e) {
            return null;
        }
    }
}
