/*
 * Immutable record read from the manifest. findCachedFile relies on sourceUrl and fileName, and
 * download relies on sourceUrl, etag and lastModified to build its conditional request headers.
 */
package app.brinono;

import kotlin.jvm.internal.Intrinsics;
import app.graphics.DrawableUtils;

/**
 * One manifest record for a media type, as built by BrinoNoStore.getEntry. The fields mirror the
 * manifest keys, and equality compares all nine.
 */
public final class MediaEntry {
    public final int configVersion;
    public final String contentType;
    public final long downloadedAt;
    public final String etag;
    public final String fileName;
    public final String lastModified;
    public final long size;
    public final String sourceUrl;
    public final String type;

    /**
     * No null or range checks happen here. getEntry supplies "" and 0 for absent keys, but another
     * caller could pass null.
     */
    public MediaEntry(String str, String str2, String str3, long j, String str4, int i, String str5, String str6, long j2) {
        this.type = str;
        this.sourceUrl = str2;
        this.fileName = str3;
        this.size = j;
        this.contentType = str4;
        this.configVersion = i;
        this.etag = str5;
        this.lastModified = str6;
        this.downloadedAt = j2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaEntry)) {
            return false;
        }
        MediaEntry mediaEntry = (MediaEntry) obj;
        // downloadedAt is part of equality, so two records of the same file downloaded at
        // different times are unequal.
        return Intrinsics.areEqual(this.type, mediaEntry.type) && Intrinsics.areEqual(this.sourceUrl, mediaEntry.sourceUrl) && Intrinsics.areEqual(this.fileName, mediaEntry.fileName) && this.size == mediaEntry.size && Intrinsics.areEqual(this.contentType, mediaEntry.contentType) && this.configVersion == mediaEntry.configVersion && Intrinsics.areEqual(this.etag, mediaEntry.etag) && Intrinsics.areEqual(this.lastModified, mediaEntry.lastModified) && this.downloadedAt == mediaEntry.downloadedAt;
    }

    @Override
    public final int hashCode() {
        // type is hashed with a direct hashCode call, so a null type throws here, while the other
        // strings go through mixHash. Longs fold as (int)(v ^ (v >>> 32)): for example, a size of
        // 4_294_967_297 (2^32 + 1) folds to 0.
        int iMixHash = DrawableUtils.mixHash(DrawableUtils.mixHash(this.type.hashCode() * 31, 31, this.sourceUrl), 31, this.fileName);
        long j = this.size;
        int iMixHash2 = DrawableUtils.mixHash(DrawableUtils.mixHash((DrawableUtils.mixHash((iMixHash + ((int) (j ^ (j >>> 32)))) * 31, 31, this.contentType) + this.configVersion) * 31, 31, this.etag), 31, this.lastModified);
        long j2 = this.downloadedAt;
        return iMixHash2 + ((int) (j2 ^ (j2 >>> 32)));
    }

    @Override
    public final String toString() {
        return "MediaEntry(type=" + this.type + ", sourceUrl=" + this.sourceUrl + ", fileName=" + this.fileName + ", size=" + this.size + ", contentType=" + this.contentType + ", configVersion=" + this.configVersion + ", etag=" + this.etag + ", lastModified=" + this.lastModified + ", downloadedAt=" + this.downloadedAt + ")";
    }
}
