/*
 * Carries the outcome of one fetch inside BrinoNoManager.download. ok and notModified choose the
 * branch taken, code and reason describe failures, and contentType, etag, lastModified and size
 * feed the manifest on success. Equality, hashing and toString cover all eight fields.
 */
package app.brinono;

import kotlin.jvm.internal.Intrinsics;
import app.graphics.DrawableUtils;
import app.strings.ToStringHelper;

public final class DownloadResult {
    public final String contentType;
    public final int code;
    public final String etag;
    public final boolean notModified;
    public final boolean ok;
    public final String reason;
    public final long size;
    public final String lastModified;

    // i2 is a bit mask of the arguments that take their default value
    public DownloadResult(boolean z, boolean z2, int i, String str, String str2, String str3, long j, String str4, int i2) {
        // Bit 2 is notModified, 4 is code, 8 is contentType, 16 is etag, 32 is lastModified, 64 is
        // size and 128 is reason. ok has no bit and is always taken as passed. For example, 122 =
        // 2+8+16+32+64 keeps only ok, code and reason, and 126 adds 4, so code becomes 0.
        if ((i2 & 2) != 0) {
            z2 = false;
        }
        if ((i2 & 4) != 0) {
            i = 0;
        }
        if ((i2 & 8) != 0) {
            str = "";
        }
        if ((i2 & 16) != 0) {
            str2 = "";
        }
        if ((i2 & 32) != 0) {
            str3 = "";
        }
        if ((i2 & 64) != 0) {
            j = 0L;
        }
        if ((i2 & 128) != 0) {
            str4 = "";
        }
        // Defaults are applied before these checks, so a null passed for a defaulted string is
        // replaced by "" and accepted. A null in a string whose bit is clear is rejected.
        Intrinsics.checkParameterIsNotNull(str, "contentType");
        Intrinsics.checkParameterIsNotNull(str2, "etag");
        Intrinsics.checkParameterIsNotNull(str3, "lastModified");
        Intrinsics.checkParameterIsNotNull(str4, "reason");
        this.ok = z;
        this.notModified = z2;
        this.code = i;
        this.contentType = str;
        this.etag = str2;
        this.lastModified = str3;
        this.size = j;
        this.reason = str4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DownloadResult)) {
            return false;
        }
        DownloadResult downloadResult = (DownloadResult) obj;
        return this.ok == downloadResult.ok && this.notModified == downloadResult.notModified && this.code == downloadResult.code && Intrinsics.areEqual(this.contentType, downloadResult.contentType) && Intrinsics.areEqual(this.etag, downloadResult.etag) && Intrinsics.areEqual(this.lastModified, downloadResult.lastModified) && this.size == downloadResult.size && Intrinsics.areEqual(this.reason, downloadResult.reason);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. The long size is
        // folded as its high half xor its low half, as Long.hashCode does.
        int iMixHash = DrawableUtils.mixHash(DrawableUtils.mixHash(DrawableUtils.mixHash((((((this.ok ? 1231 : 1237) * 31) + (this.notModified ? 1231 : 1237)) * 31) + this.code) * 31, 31, this.contentType), 31, this.etag), 31, this.lastModified);
        long j = this.size;
        return this.reason.hashCode() + ((iMixHash + ((int) (j ^ (j >>> 32)))) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Result(ok=");
        sb.append(this.ok);
        sb.append(", notModified=");
        sb.append(this.notModified);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", contentType=");
        sb.append(this.contentType);
        sb.append(", etag=");
        sb.append(this.etag);
        sb.append(", lastModified=");
        sb.append(this.lastModified);
        sb.append(", size=");
        sb.append(this.size);
        sb.append(", reason=");
        return ToStringHelper.appendAndClose(sb, this.reason, ')');
    }
}
