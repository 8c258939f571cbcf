/*
 * Video variant of BootMedia holding one file. Equality and hashCode depend only on that File, so
 * two instances for the same path compare equal.
 */
package app.brinono;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelpers;

import java.io.File;

public final class VideoMedia extends BootMedia {
    public final File file;

    public VideoMedia(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoMedia)) {
            return false;
        }
        VideoMedia videoMedia = (VideoMedia) obj;
        return Intrinsics.areEqual(this.file, videoMedia.file);
    }

    @Override
    public final int hashCode() {
        // Calls file.hashCode() directly, so file must not be null.
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "Video(file=" + this.file + ")";
    }
}
