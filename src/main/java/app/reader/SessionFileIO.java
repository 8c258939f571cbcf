package app.reader;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/** Whole-file reads, writes and copies (UTF-8 text), over Kotlin's file functions. */
public final class SessionFileIO {
    private SessionFileIO() {
    }

    public static String readText(File file) {
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    public static void writeText(File file, String text) {
        FilesKt.writeText(file, text, Charsets.UTF_8);
    }

    public static byte[] readBytes(File file) {
        return FilesKt.readBytes(file);
    }

    public static void writeBytes(File file, byte[] bytes) {
        FilesKt.writeBytes(file, bytes);
    }

    /** Copies source to target (and makes target's folders); an existing target is replaced only when overwrite is set. */
    public static File copyTo(File source, File target, boolean overwrite) {
        return FilesKt.copyTo(source, target, overwrite, 8192);
    }

    public static File copyFile(File source, File target, boolean overwrite) {
        return copyTo(source, target, overwrite);
    }
}
