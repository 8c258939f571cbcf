/*
 * Result of an image request that failed, holding an optional drawable, the originating request
 * and the error.
 */
package app.image.request;

import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult extends ImageResult {
    public final Drawable drawable;
    public final ImageRequest request;
    public final Throwable throwable;

    public ErrorResult(Drawable drawable, ImageRequest request, Throwable th) {
        this.drawable = drawable;
        this.request = request;
        this.throwable = th;
    }

    @Override
    public final Drawable getDrawable() {
        return this.drawable;
    }

    @Override
    public final ImageRequest getRequest() {
        return this.request;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        return Intrinsics.areEqual(this.drawable, errorResult.drawable) && Intrinsics.areEqual(this.request, errorResult.request) && Intrinsics.areEqual(this.throwable, errorResult.throwable);
    }

    /**
     * Only the drawable may be null here: it hashes as 0, while request and throwable are
     * dereferenced. For example, with no drawable the result is the request hash times 31 plus the
     * throwable hash.
     */
    public final int hashCode() {
        Drawable drawable = this.drawable;
        return this.throwable.hashCode() + ((this.request.hashCode() + ((drawable != null ? drawable.hashCode() : 0) * 31)) * 31);
    }
}
