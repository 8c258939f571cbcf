/*
 * Immutable value holder for the account data that SessionStore builds from its stored JSON or
 * from a bare public number, and writes back. equals compares all six fields with null-safe
 * equality, so two null values count as equal. hashCode folds the fields in the same order with
 * the usual 31 multiplier, and toString lists every field.
 */
package app.session;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import graphics.DrawableUtils;
import strings.ToStringHelper;

public final class AccountSummary {
    public final String publicNumber;
    public final String status;
    /**
     * Null when no expiry is known; SessionStore.loadAccount maps a blank value or the text "null"
     * back to null here.
     */
    public final String expiresAtIso;
    /**
     * SessionStore.loadAccount uses 1 when the JSON has no maxDevices, and also in its minimal
     * WEAK-mode summary.
     */
    public final int maxDevices;
    /**
     * Feature name to flag, filled by SessionStore.loadAccount with optBoolean, so a non-boolean
     * JSON value reads as false.
     */
    public final Map features;
    /**
     * Null when absent; blank and the text "null" are normalised to null on load.
     */
    public final String deviceShortCode;

    public AccountSummary(String publicNumber, String status, String expiresAtIso, int maxDevices, Map features, String deviceShortCode) {
        this.publicNumber = publicNumber;
        this.status = status;
        this.expiresAtIso = expiresAtIso;
        this.maxDevices = maxDevices;
        this.features = features;
        this.deviceShortCode = deviceShortCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AccountSummary)) return false;
        AccountSummary other = (AccountSummary) o;
        String otherPublicNumber = other.publicNumber;
            if (!Intrinsics.areEqual(publicNumber, otherPublicNumber)) return false;
            if (!Intrinsics.areEqual(status, other.status)) return false;
            if (!Intrinsics.areEqual(expiresAtIso, other.expiresAtIso)) return false;
            if (maxDevices != other.maxDevices) return false;
            if (!Intrinsics.areEqual(features, other.features)) return false;
            if (!Intrinsics.areEqual(deviceShortCode, other.deviceShortCode)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int h = publicNumber.hashCode();
        int i = h * 31;
        int h1 = DrawableUtils.hashCombine(i, 31, status);
        // expiresAtIso and deviceShortCode may be null and then add 0, which keeps hashCode
        // consistent with equals, since equals treats two nulls as equal.
        String str = this.expiresAtIso;
        int h2 = h1 + (str == null ? 0 : str.hashCode());
        int h3 = h2 * 31;
        int h4 = h3 + maxDevices;
        int h5 = h4 * 31;
        int h6 = features.hashCode();
        int h7 = (h5 + h6) * 31;
        String str2 = this.deviceShortCode;
        return h7 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AccountSummary(publicNumber=").append(publicNumber).append(", status=").append(status).append(", expiresAtIso=").append(expiresAtIso).append(", maxDevices=").append(maxDevices).append(", features=").append(features).append(", deviceShortCode=");
        String t2 = ToStringHelper.finish(sb, deviceShortCode, ')');
        return t2;
    }
}
