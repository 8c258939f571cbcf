/*
 * Image variant of BootMedia holding one file. Equality and hashCode depend only on that File, so
 * two instances for the same path compare equal.
 */
package app.brinono;

import kotlin.jvm.internal.Intrinsics;
import app.util.AppHelpers;

import java.io.File;

public final class ImageMedia extends BootMedia {
    public final File file;

    public ImageMedia(File file) {
        this.file = file;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageMedia)) {
            return false;
        }
        ImageMedia imageMedia = (ImageMedia) obj;
        return Intrinsics.areEqual(this.file, imageMedia.file);
    }

    @Override
    public final int hashCode() {
        // Calls file.hashCode() directly, so file must not be null.
        return this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "Image(file=" + this.file + ")";
    }
}
