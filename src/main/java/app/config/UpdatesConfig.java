/*
 * Holds one update descriptor as immutable fields and derives two things from it: the latest
 * version code and whether an update must be forced. getLatestVersionCode parses latestVersion,
 * and getLatestVersionCodeCompat builds on it with versionCode as the fallback.
 * isForceUpdateRequired reads downloadUrl, forceUpdate and minimumVersion together. equals,
 * hashCode and toString cover all nine fields, so two instances holding the same values compare
 * equal and behave the same in sets and maps.
 */
package app.config;

import G.k_2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;
import kotlin.text.StringsKt;

public final class UpdatesConfig {
    /**
     * With these empty strings, isForceUpdateRequired returns false because "" does not start with
     * "http", and getLatestVersionCodeCompat returns 0 because both the parsed latestVersion and
     * versionCode are 0.
     */
    public static final UpdatesConfig DEFAULT = new UpdatesConfig("", "", false, "", "", 0, "", "", 0L);
    public final String minimumVersion;
    public final String latestVersion;
    public final boolean forceUpdate;
    public final String downloadUrl;
    public final String packageName;
    public final int versionCode;
    public final String versionName;
    public final String sha256;
    public final long size;

    public UpdatesConfig(String minimumVersion, String latestVersion, boolean forceUpdate, String downloadUrl, String packageName, int versionCode, String versionName, String sha256, long size) {
        super();
        // Only these three parameters are null-checked; the other strings are stored as given.
        Intrinsics.checkNotNullParameter(packageName, "packageName");
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(sha256, "sha256");
        this.minimumVersion = minimumVersion;
        this.latestVersion = latestVersion;
        this.forceUpdate = forceUpdate;
        this.downloadUrl = downloadUrl;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.sha256 = sha256;
        this.size = size;
    }

    public final int getLatestVersionCode() {
        // Surrounding whitespace is removed before parsing, so " 125 " gives 125, while text that
        // is not a whole integer, such as "1.2.0" or "", gives 0, and "-3" gives -3.
        final Integer parseIntOrNull = StringsKt.toIntOrNull(StringsKt.trim(latestVersion).toString());
        return parseIntOrNull != null ? parseIntOrNull : 0;
    }

    /** The latest version code: latestVersion when it is a number, else the versionCode field. */
    public final int getLatestVersionCodeCompat() {
        // Any non-positive result falls back to versionCode, whether it is 0 from unparsable text
        // or a negative number; for example latestVersion "abc" with versionCode 130 returns 130.
        int code = getLatestVersionCode();
        return code > 0 ? code : versionCode;
    }

    // Forced only with an http download link and a minimum version above 119.
    public final boolean isForceUpdateRequired() {
        boolean required;
        if (StringsKt.startsWith(StringsKt.trim(downloadUrl).toString(), "http", false)) {
            if (forceUpdate) {
                // A non-numeric minimumVersion parses as 0 and never forces an update; with
                // forceUpdate true and an https link, "120" gives true and "119" gives false.
                final Integer parseIntOrNull = StringsKt.toIntOrNull(StringsKt.trim(minimumVersion).toString());
                if (119 < (parseIntOrNull != null ? parseIntOrNull : 0)) {
                    required = true;
                    return required;
                }
            }
        }
        required = false;
        return required;
    }

    @Override
    public final boolean equals(Object other) {
        // Fields are compared in declaration order and the first difference returns false;
        // Intrinsics.areEqual treats two nulls as equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof UpdatesConfig)) {
            return false;
        }
        final UpdatesConfig that = (UpdatesConfig) other;
        final String minimumVersion = that.minimumVersion;
        if (!Intrinsics.areEqual(this.minimumVersion, minimumVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(latestVersion, that.latestVersion)) {
            return false;
        }
        if (forceUpdate != that.forceUpdate) {
            return false;
        }
        if (!Intrinsics.areEqual(downloadUrl, that.downloadUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(packageName, that.packageName)) {
            return false;
        }
        if (versionCode != that.versionCode) {
            return false;
        }
        if (!Intrinsics.areEqual(versionName, that.versionName)) {
            return false;
        }
        if (!Intrinsics.areEqual(sha256, that.sha256)) {
            return false;
        }
        if (this.size != that.size) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each boolean contributes 1231 or 1237, the same values Boolean.hashCode uses.
        final int prefixHash = (forceUpdate ? 1231 : 1237) + k_2.f(minimumVersion.hashCode() * 31, 31, latestVersion);
        final int hash = k_2.f(k_2.f((k_2.f(k_2.f(prefixHash * 31, 31, downloadUrl), 31, packageName) + versionCode) * 31, 31, versionName), 31, sha256);
        // The long size is folded into an int by XORing its high 32 bits into its low 32 bits, the
        // same way Long.hashCode does.
        return hash + (int) (this.size ^ this.size >>> 32);
    }

    @Override
    public final String toString() {
        // Produces UpdatesConfig(minimumVersion=..., ..., size=...) with every field in
        // declaration order, including downloadUrl and sha256 exactly as stored.
        StringBuilder sb = new StringBuilder("UpdatesConfig(minimumVersion=");
        sb.append(minimumVersion);
        sb.append(", latestVersion=");
        sb.append(latestVersion);
        sb.append(", forceUpdate=");
        sb.append(forceUpdate);
        sb.append(", downloadUrl=");
        sb.append(downloadUrl);
        sb.append(", packageName=");
        sb.append(packageName);
        sb.append(", versionCode=");
        sb.append(versionCode);
        sb.append(", versionName=");
        sb.append(versionName);
        sb.append(", sha256=");
        sb.append(sha256);
        sb.append(", size=");
        sb.append(size);
        sb.append(')');
        return sb.toString();
    }
}
